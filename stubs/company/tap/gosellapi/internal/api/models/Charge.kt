package company.tap.gosellapi.internal.api.models

/** Stands in for the goSell SDK's charge model: its status, which the payment stand-in sets to declined. */
class Charge {
    var status: String = "INITIATED"

    companion object {
        const val DECLINED = "DECLINED"
    }
}
