package app.orders.ui

/** What hosts a CancelOrderDialog and takes its Yes (the order screen). */
interface CancelActionListener
