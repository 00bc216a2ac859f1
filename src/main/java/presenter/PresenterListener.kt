package presenter

import app.relay.ResultHandler
import org.json.JSONObject

/**
 * The cart presenter's server answers, by [kind]: 2 the brand's settings (the cart's texts are set again); the others
 * go to the presenter (0, 1, 3 the cart's calculation, 4 the checkout options, 5 the store, 6 and 7 the cart's sync).
 */
class PresenterListener(private val presenter: CartPresenterImpl, private val kind: Int) : ResultHandler {
    override fun onSuccess(result: Any?) {
        if (result !is JSONObject) return onError(result)
        if (kind == 2) presenter.view.setupTranslations() else presenter.onResult(kind, result)
    }

    override fun onError(error: Any?) = presenter.onFailure(kind, error)
}
