package observers

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener

/** Stands in for a library's task observer (ActionRunnable kind 6 wires a play-services Task to it): what it was told, in order. */
class TaskObserver {
    val received = ArrayList<Any?>()
}

/** Stands in for that library's task callbacks: kind 7 hands the observer a success's result, kind 6 a failure. */
class ObserverCallback(private val observer: TaskObserver, private val kind: Int) :
    OnSuccessListener<Any?>, OnFailureListener {
    override fun onSuccess(result: Any?) {
        if (kind == 7) observer.received.add(result)
    }

    override fun onFailure(error: Exception) {
        if (kind == 6) observer.received.add(error)
    }
}
