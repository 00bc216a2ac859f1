/*
 * Shows the signed-in customer's saved cards in a bottom sheet, where the customer can pick one to
 * pay with or delete some. onViewCreated binds the views, wires the buttons and resets the sheet
 * to picking mode before it requests the cards. The sheet itself handles that answer by filling
 * the shared adapter. Deletes use their own handler and change the list only when the server
 * succeeds.
 */
package payments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiClient
import app.relay.ResultHandler
import app.ui.listeners.ClickDispatcher
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.ixravel.R
import com.ixravel.payment.savedcards.adapter.SavedCardsAdapter
import com.ixravel.payment.views.PaymentActivity
import com.ixravel.solosdk.api.models.objects.CustomerCard
import core.AppConfig
import core.AppManager
import json.GsonProvider
import network.ApiParams
import org.json.JSONObject
import paymentevents.SavedCardsListener
import services.CustomerService
import settings.ReportManager

/**
 * The payment screen's saved-cards sheet (layout sheet_saved_cards): the customer's cards from the server; a tap picks
 * one ([selectedCard]) and confirm pays with it. DONE switches the list to editing (ClickDispatcher 13), where a
 * card's delete removes it from the server (CardDeleteListener 2).
 */
class SavedCardsSheet : BottomSheetDialogFragment(), ResultHandler {
    /**
     * finishEditing clears this together with adapter.editMode, so the two stay in step.
     */
    @JvmField var editMode = false
    @JvmField var listener: SavedCardsListener? = null
    /**
     * Confirm passes whether this is set as processPayment's last argument.
     */
    @JvmField var selectedCard: CustomerCard? = null
    /**
     * Built with the fragment on an empty list, so the RecyclerView gets an adapter before any
     * cards arrive; the sheet is its callback.
     */
    @JvmField val adapter = SavedCardsAdapter().also {
        it.callback = this
        it.cards = ArrayList<CustomerCard>()
    }
    /**
     * Bound in onViewCreated; reading any of these views before then throws.
     */
    lateinit var titleView: TextView
    lateinit var addCardView: View
    lateinit var footerView: View
    lateinit var saveButton: MaterialButton
    lateinit var doneButton: TextView
    lateinit var confirmButton: MaterialButton

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.sheet_saved_cards, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.savedCardsList).also {
            it.layoutManager = LinearLayoutManager(view.context)
            it.adapter = adapter
        }
        titleView = view.findViewById(R.id.savedCardsTitle)
        addCardView = view.findViewById(R.id.savedCardsAdd)
        footerView = view.findViewById(R.id.savedCardsFooter)
        saveButton = view.findViewById(R.id.savedCardsSave)
        doneButton = view.findViewById(R.id.savedCardsDone)
        confirmButton = view.findViewById(R.id.savedCardsConfirm)
        doneButton.setOnClickListener(ClickDispatcher(this, 13))
        saveButton.setOnClickListener { finishEditing() }
        // The sheet closes first, then the payment starts on the listener's activity with its
        // order's token, which may be null. While listener is null, confirm only dismisses the
        // sheet.
        confirmButton.setOnClickListener {
            dismiss()
            listener?.activity?.let { PaymentActivity.processPayment(it, it.order?.attributes?.token, null, false, selectedCard != null) }
        }
        // Must run after all the views are bound, because it writes to them.
        finishEditing()
        val client = ApiClient.getInstance()
        client.enqueue((client.service as CustomerService).getCards(ApiParams.instance.buildParams(), ReportManager.getInstance().getUserKey()), this)
    }

    /** Leaves editing: the list picks a card again. */
    fun finishEditing() {
        editMode = false
        adapter.editMode = false
        adapter.notifyDataSetChanged()
        addCardView.visibility = View.VISIBLE
        footerView.visibility = View.VISIBLE
        titleView.text = AppManager.getInstance().getTranslations("saved_cards_caps", "SAVED CARDS")
        saveButton.visibility = View.GONE
        doneButton.text = AppManager.getInstance().getTranslations("edit_caps", "EDIT")
    }

    /** Deletes [card] on the server; once it is gone there, it leaves the list (and the selection, if picked). */
    fun deleteCard(card: CustomerCard) {
        val client = ApiClient.getInstance()
        client.enqueue((client.service as CustomerService).deleteCard(ApiParams.instance.buildParams(),
            ReportManager.getInstance().getUserKey(), card.id), object : ResultHandler {
            override fun onSuccess(result: Any?) {
                // Only deleting the card that was picked clears the selection, so confirm cannot
                // pass a card that no longer exists.
                if (selectedCard?.id == card.id) {
                    selectedCard = null
                    adapter.selectedCardId = null
                }
                // Matching by id also drops the card from a list reloaded in the meantime.
                adapter.cards = adapter.cards.filter { (it as CustomerCard).id != card.id }
                adapter.notifyDataSetChanged()
            }

            // A failed delete keeps the card listed; the error is only logged.
            override fun onError(error: Any?) = AppConfig.logError(error)
        })
    }

    override fun onSuccess(result: Any?) {
        // A result that is not a JSON object with a data array is only logged, and the current
        // list stays.
        val cards = (result as? JSONObject)?.optJSONArray("data") ?: return onError(result)
        // Each element is turned back into text and read by Gson as a CustomerCard, replacing the
        // whole list.
        adapter.cards = (0 until cards.length()).map { GsonProvider.getGson().fromJson(cards.get(it).toString(), CustomerCard::class.java) }
        adapter.notifyDataSetChanged()
    }

    override fun onError(error: Any?) = AppConfig.logError(error)
}
