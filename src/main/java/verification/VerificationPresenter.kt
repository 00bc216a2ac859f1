package verification

/** The verification-code screen's presenter; its server answers (app.textcodec.PayloadEncoder) go to [view]. */
open class VerificationPresenter(val view: VerificationView)
