package base

import androidx.fragment.app.Fragment
import com.ixravel.base.BaseActivity

/** The base of the app's fragments: setup hooks and the host screen's dialogs. */
open class BaseFragment : Fragment() {
    open fun setupViews() {}

    open fun setupFonts() {}

    open fun setupTranslations() {}

    open fun update() {}

    open fun setPresenter(presenter: Any?) {}

    open fun showLoadingDialog() {
        (activity as? BaseActivity)?.showLoadingDialog()
    }

    open fun dismissDialogs() {
        (activity as? BaseActivity)?.dismissDialogs()
    }
}
