/*
 * Sends an update request or a feedback bean through the Retrofit service from RetrofitClient(1),
 * and wraps the response as ResultData.Success when its code is 200, or as ResultData.Error with
 * an IOException carrying the server message otherwise.
 */
package app.repository.datasource

import com.kc.calculator.anytime.api.RetrofitClient
import com.kc.calculator.anytime.bean.FeedbackBean
import com.kc.calculator.anytime.bean.UpdateBean
import com.kc.calculator.anytime.bean.UpdateRequest
import com.kc.calculator.anytime.bean.base.ResultData
import java.io.IOException

class RemoteDataSource {

    suspend fun updateStatu(request: UpdateRequest): ResultData<UpdateBean>{
        val service = RetrofitClient(1).service
        val result = service.getUpdate(request)
        // Only 200 counts as success; any other code, even another 2xx, is reported as an Error.
        return if (result.code==200){
            ResultData.Success(result.data)
        }else{
            ResultData.Error(IOException("Failed to ${result.message}"))
        }
    }

    suspend fun requestFeedback(bean: FeedbackBean): ResultData<String> {
        val service = RetrofitClient(1).service
        val result = service.getFeedResult(bean)
        // Same rule as updateStatu; an exception thrown by the service call is not caught here and
        // reaches the caller.
        return if (result.code==200){
            ResultData.Success(result.data)
        }else{
            ResultData.Error(IOException("Failed to get feedback${result.message}"))
        }
    }
}
