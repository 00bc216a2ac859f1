package upsell

/** The upsell screen's state: the cart total that checkout is offered with. */
class UpsellViewModel {
    var totalPrice = 0.0
}
