package presenter

/** The cart screen's presenter (CartPresenterImpl), as CartFragment and the cart rows hold it. */
interface CartPresenter
