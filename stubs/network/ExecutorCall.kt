// Stands in for Retrofit's ExecutorCallbackCall (package-private there): a call whose callbacks run on an executor.
package network

import retrofit2.Call

class ExecutorCall<T>(val delegate: Call<T>) : Call<T> by delegate
