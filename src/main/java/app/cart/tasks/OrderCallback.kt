package app.cart.tasks

/** Listens to the live tracking of the presenter's last order (the tracking stand-in sends no updates). */
class OrderCallback(val presenter: MainPresenter, val kind: Int)
