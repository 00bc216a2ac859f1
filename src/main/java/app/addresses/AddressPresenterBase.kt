package app.addresses

/** What the address screens' presenters share (address.AddressPresenter extends it): the rows hold one. */
abstract class AddressPresenterBase
