package com.ixravel.order.views

/** The order-tracking map's camera: app.callbacks.MultiCallback 21 zooms it out once, to 12, after it first stops. */
class OrderTrackCameraListener(@JvmField val activity: OrderTrackActivity)
