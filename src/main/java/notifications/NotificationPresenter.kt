package notifications

/** The presenter of a notifications screen: the server's answers reach [view] through [NotificationCallback]. */
class NotificationPresenter(val view: NotificationView)
