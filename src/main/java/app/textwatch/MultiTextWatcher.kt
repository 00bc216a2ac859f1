/*
 * Routes the three TextWatcher callbacks to a handler chosen by targetCase, and each handler casts
 * target to the type its case expects: a SendChannel, a fragment, an activity, a view holder, a
 * MenuItem, a SearchView, a TextInputLayout or an EditText. A target that does not match its case
 * throws a ClassCastException on the first callback that reaches a handler using it. Handlers that
 * rewrite their own field's text detach this watcher, call setText and setSelection, then reattach
 * it, so their edit does not re-enter afterTextChanged. A callback with no branch for a case does
 * nothing.
 */
package app.textwatch

import theme.ThemeColors
import menu.MenuCategoryController
import authviews.LoginFragment
import android.content.res.ColorStateList
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import widgets.SearchView
import androidx.core.content.ContextCompat
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.appbar.AppBarLayout
import widgets.TextInputLayout
import com.ixravel.auth.views.GuestFragment
import com.ixravel.cart.views.CartFragment
import com.ixravel.cart.views.CartMenuItemViewHolder
import com.ixravel.favorites.FavoritesFragment
import com.ixravel.feedback.FeedbackActivity
import com.ixravel.newmenu.views.NewMenuFragment
import com.ixravel.newmenu.views.NewMenuHomePageFragment
import com.ixravel.payment.views.PaymentActivity
import com.ixravel.solosdk.api.models.objects.MenuItem
import app.report.CartBinding
import app.util.MiscUtils
import logging.DebugLog
import core.AppManager
import core.AppConfig
import presenter.CartPresenterImpl
import kotlinx.coroutines.channels.SendChannel

/**
 * targetCase is a val, so one instance keeps a single behaviour for its whole life, and a field
 * that needs two behaviours needs two watchers.
 */
class MultiTextWatcher(val target: Any, val targetCase: Int) :
    TextWatcher {

    /**
     * Every onBeforeChange handler has an empty body, so this only picks a no-op; cases 10 to 12
     * and any other value fall through without a call.
     */
    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        when (targetCase) {
            0 -> {
                onBeforeChangeA(start, count, after, charSequence)
            }
            1 -> {
                onBeforeChangeB(start, count, after, charSequence)
            }
            2 -> {
                onBeforeChangeC(start, count, after, charSequence)
            }
            3 -> {
                onBeforeChangeD(start, count, after, charSequence)
            }
            4 -> {
                onBeforeChangeE(start, count, after, charSequence)
            }
            5 -> {
                onBeforeChangeF(start, count, after, charSequence)
            }
            6 -> {
                onBeforeChangeG(start, count, after, charSequence)
            }
            7 -> {
                onBeforeChangeH(start, count, after, charSequence)
            }
            8 -> {
                onBeforeChangeI(start, count, after, charSequence)
            }
            9 -> {
                onBeforeChangeJ(start, count, after, charSequence)
            }
        }
    }

    /**
     * Only cases 0, 10 and 12 react while text changes: 0 forwards the text to a channel, 10 logs
     * the edit, and 12 updates the SearchView.
     */
    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        when (targetCase) {
            0 -> {
                onChangeA(charSequence)
            }
            10 -> {
                targetTagViewKClicked(charSequence)
            }
            12 -> {
                // Copies B's text into q0 and uses its emptiness twice: w receives the inverse,
                // and M becomes VISIBLE (with K hidden) only when o0 is set, h0 is clear and the
                // text is empty, otherwise M is GONE.
                val searchView = target as SearchView
                searchView.q0 = searchView.B.text
                val empty = TextUtils.isEmpty(searchView.q0)
                searchView.w(!empty)
                var visibility = View.GONE
                if (searchView.o0 && !searchView.h0 && empty) {
                    searchView.K.visibility = View.GONE
                    visibility = View.VISIBLE
                }
                searchView.M.visibility = visibility
                searchView.s()
                searchView.v()
                // d0 is called only when the text differs from the string saved at the end of the
                // previous call, so an unchanged text is not reported again.
                if (searchView.d0 != null && !TextUtils.equals(charSequence, searchView.p0)) {
                    searchView.d0.onQueryTextChange(charSequence.toString())
                }
                searchView.p0 = charSequence.toString()
            }
        }

    }

    /**
     * Any targetCase outside 0 to 12 falls into else and is treated as a FeedbackActivity, while
     * case 12 has an empty branch, so a SearchView never reaches that cast.
     */
    override fun afterTextChanged(editable: Editable) {
        when (targetCase) {
            0 -> {
                afterEditableSyncA(editable)
            }
            1 -> {
                afterEditableSyncC(editable)
            }
            2 -> {
                afterEditableChangeL(editable)
            }
            3 -> {
                afterEditableSyncB(editable)
            }
            4 -> {
                afterEditableSyncGuest(editable)
            }
            5 -> {
                afterEditableSync(editable)
            }
            6 -> {
                afterEditableChangeF(editable)
            }
            7 -> {
                afterEditableChangeG(editable)
            }
            8 -> {
                afterEditableChangeH(editable)
            }
            9 -> {
                afterEditableChangeI(editable)
            }
            10 -> {
                afterEditableChange(editable)
            }
            11 -> {
                afterEditableSyncD(editable)
            }
            12 -> {
            }
            else -> {
                afterEditableSyncFeedback(editable)
            }
        }
    }


    private fun onBeforeChangeA(start: Int, before: Int, count: Int, charSequence: CharSequence) {}
    /**
     * trySend never suspends and its result is ignored, so when the channel is full or closed the
     * text is dropped instead of blocking the main thread.
     */
    private fun onChangeA(charSequence: CharSequence) {
        val textCollectorScope = target as SendChannel<CharSequence>
        textCollectorScope.trySend(charSequence)

    }

    private fun afterEditableSyncA(editable: Editable) {}

    private fun onBeforeChangeB(start: Int, before: Int, count: Int, charSequence: CharSequence) {}
    /**
     * Text reaches the presenter only while the cancel icon is visible; with no categories loaded
     * yet, the category list is swapped for a shimmer placeholder.
     */
    private fun afterEditableSyncB(editable: Editable) {
        val fragment = target as NewMenuHomePageFragment
        if (editable.isNotEmpty()) {
            if (fragment.binding.imgCancel.visibility == View.VISIBLE) {
                fragment.binding.searchLayout!!.visibility = View.VISIBLE
                if ((fragment.menuPresenter as MenuCategoryController).categories.size == 0) {
                    fragment.binding.categories.visibility = View.GONE
                    fragment.binding.shimmerSearch.visibility = View.VISIBLE
                }
                (fragment.menuPresenter as MenuCategoryController).searchForItems(editable.toString())
            }
        } else {
            // disableSearchAnimator is set before performClick because the click listener runs
            // synchronously and would otherwise not see the flag.
            if (fragment.binding.imgCancel.visibility == View.VISIBLE) {
                fragment.disableSearchAnimator = true
                fragment.binding.imgCancel.performClick()
            }

        }
    }

    private fun onBeforeChangeC(start: Int, before: Int, count: Int, charSequence: CharSequence) {}
    private fun afterEditableSyncC(editable: Editable) {
        val layout = target as TextInputLayout
        layout.u(!layout.P0, false)
        if (layout.k_2) {
            layout.n(editable)
        }
        if (layout.I) {
            layout.v(editable)
        }
    }

    private fun onBeforeChangeD(start: Int, before: Int, count: Int, charSequence: CharSequence) {}
    /**
     * An empty string leaves search mode and restores the full favorites list, while any other
     * text, even a single space, starts a presenter search.
     */
    private fun afterEditableSyncD(editable: Editable) {
        val fragment = target as FavoritesFragment

        if (editable.toString()
                .isEmpty()
        ) {
            fragment.favoritesPresenter.isSearch = false
            fragment.setItemsList(fragment.favoritesPresenter.favorites)
        } else {
            fragment.favoritesPresenter.searchForItems(editable.toString())
        }
    }

    private fun onBeforeChangeE(start: Int, before: Int, count: Int, charSequence: CharSequence) {}
    private fun afterEditableSync(editable: Editable) {
        // The block runs only when both binding and loginInput are non-null; the watcher is
        // removed first because setText would otherwise trigger afterTextChanged again and loop.
        val signUpFragment = (target as LoginFragment)
        signUpFragment.binding?.loginInput?.apply {
            removeTextChangedListener(this@MultiTextWatcher)
            setText(AppConfig.formatText(text.toString()))
            setSelection(editable.length)
            addTextChangedListener(this@MultiTextWatcher)
        }
    }

    /**
     * Same detach, format and reattach sequence as the login field, with the cursor placed at the
     * length of the editable passed in.
     */
    private fun afterEditableSyncGuest(editable: Editable) {
        val fragment = target as GuestFragment
        (fragment.binding.guestInput as EditText).removeTextChangedListener(this)
        val input = fragment.binding.guestInput as EditText
        input.setText(AppConfig.formatText(input.text.toString()))
        (fragment.binding.guestInput as EditText).setSelection(editable.length)
        (fragment.binding.guestInput as EditText).addTextChangedListener(this)
    }

    /**
     * Besides reformatting, this copies the editable's text into enteredText, and it also serves
     * every targetCase without its own branch.
     */
    private fun afterEditableSyncFeedback(editable: Editable) {
        val activity = target as FeedbackActivity
        activity.binding.feedbackInput.removeTextChangedListener(this)
        val input = activity.binding.feedbackInput
        input.setText(AppConfig.formatText(input.text.toString()))
        activity.enteredText = editable.toString()
        activity.binding.feedbackInput.setSelection(editable.length)
        activity.binding.feedbackInput.addTextChangedListener(this)
    }

    private fun onBeforeChangeF(start: Int, before: Int, count: Int, charSequence: CharSequence) {}
    /**
     * Each keystroke writes the whole text as the notes, then saves the item to the current order,
     * or to the prepaid order when there is none; with neither, the note stays only on this
     * MenuItem.
     */
    private fun afterEditableChangeF(s: Editable?) {
        // update item notes
        val item = target as MenuItem
        item.attributes.notes = s.toString()
        if (AppManager.getInstance().getCurrentOrder() != null) { // editMenuItem
            AppManager.getInstance().editMenuItem(item)
        } else if (AppManager.getInstance().getPrepaidOrder() != null) { // editPrepaidMenuItem
            AppManager.getInstance().editPrepaidMenuItem(item)
        }
    }

    private fun onBeforeChangeG(start: Int, before: Int, count: Int, charSequence: CharSequence) {}
    /**
     * Reads the promo field directly rather than s and does nothing while the fragment has no
     * activity. Non-empty text makes the apply button focusable and clickable and tints it with
     * the primary color; empty text disables it and uses a fixed color resource.
     */
    private fun afterEditableChangeG(s: Editable?) {
        val fragment = target as CartFragment
        val mContext = fragment.activity
        if (mContext != null) {

            val txt = (fragment.binding.d as CartBinding).promoCodeInput.text.toString()

            val payCheckout = (fragment.binding.d as CartBinding).applyCodeButton
            payCheckout.isFocusable = txt.isNotEmpty()
            payCheckout.isClickable = txt.isNotEmpty()
            payCheckout.backgroundTintList =
                (if (txt.isNotEmpty()) ColorStateList.valueOf(ThemeColors.primaryColor()) else ColorStateList.valueOf(
                        ContextCompat.getColor(
                                mContext,
                                2131099808)))
        }
    }

    private fun onBeforeChangeH(start: Int, before: Int, count: Int, charSequence: CharSequence) {}
    /**
     * The position is read from the holder when the event fires, so the note is stored in both
     * notesByPosition and the cart item at that index, and the full list is then written back
     * through setCartItems.
     */
    private fun afterEditableChangeH(s: Editable?) {
        val holder = target as CartMenuItemViewHolder
        val position = holder.adapterPosition
        val adapter = holder.listener as CartPresenterImpl
        adapter.notesByPosition.put(position, s.toString())

        // update item notes
        val cartItems = AppManager.getInstance().getCartItems()
        val item = cartItems[position] as MenuItem
        item.attributes.notes = s.toString()
        AppManager.getInstance().setCartItems(cartItems)
    }

    private fun onBeforeChangeI(start: Int, before: Int, count: Int, charSequence: CharSequence) {}

    /**
     * Every change, including an empty string, is emitted unfiltered through onNext on the
     * activity's inputSubject.
     */
    private fun afterEditableChangeI(s: Editable?) {
        val presenter = ((target as PaymentActivity)).inputSubject
        val txt = s.toString()
        presenter.onNext(txt)
    }

    private fun onBeforeChangeJ(start: Int, before: Int, count: Int, charSequence: CharSequence) {}
    /**
     * Password fields log only a fixed message instead of their text. The bit test also matches
     * visible (0x90) and web (0xE0) text password variations, since both contain the 0x80 bit, and
     * a numeric PIN field matches the masked class-plus-variation comparison.
     */
    private fun targetTagViewKClicked(editable: CharSequence) {
        val inputType = (target as EditText).inputType
        if ((inputType and InputType.TYPE_TEXT_VARIATION_PASSWORD) == InputType.TYPE_TEXT_VARIATION_PASSWORD ||
            (inputType and (InputType.TYPE_MASK_CLASS or InputType.TYPE_MASK_VARIATION)) ==
            (InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD)) {
            DebugLog.d("actionEvent", "is password")
        } else {
            MiscUtils.logViewAction("textChanged", editable.toString(), target as View)
        }
    }
    /**
     * Case 10 does its work in onTextChanged, so its after-change step does nothing.
     */
    private fun afterEditableChange(editable: Editable) {}

    /**
     * Acts only while the cancel icon is visible. Non-empty text collapses the app bar (unless
     * already searching) and the tabs, shows the categories, and puts up a shimmer when none are
     * loaded.
     */
    private fun afterEditableChangeL(editable: Editable) {
        val fragment = target as NewMenuFragment
        val length = editable.length
        if (length > 0) {
            if ((fragment.binding.imgCancel as FrameLayout).visibility == View.VISIBLE) {
                if (!fragment.isSearch) {
                    (fragment.binding.appBarLayout as AppBarLayout).setExpanded(false, true)
                }
                fragment.expandTabs(false)
                fragment.binding.categories.visibility = View.VISIBLE
                if ((fragment.menuPresenter as MenuCategoryController).categories.size == 0) {
                    fragment.binding.mainListLayout.visibility = View.GONE
                    (fragment.binding.shimmerSearch as ShimmerFrameLayout).visibility = View.VISIBLE
                }
                // Searching starts at three characters: "ab" only updates the views, while "abc"
                // also queries the presenter.
                if (editable.length > 2) {
                    (fragment.menuPresenter as MenuCategoryController).searchForItems(editable.toString())
                }
                // bringToFront reorders root above its siblings, and invalidate requests a redraw
                // so the new order shows.
                fragment.binding.root.bringToFront()
                fragment.binding.root.invalidate()
            }
        } else {
            // Cleared text mirrors the home page: the flag is set first, then the cancel click
            // runs synchronously.
            if ((fragment.binding.imgCancel as FrameLayout).visibility == View.VISIBLE) {
                fragment.disableSearchAnimator = true
                (fragment.binding.imgCancel as FrameLayout).performClick()
            }
        }
    }

}
