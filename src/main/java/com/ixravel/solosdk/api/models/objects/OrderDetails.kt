package com.ixravel.solosdk.api.models.objects

/** An order as the server details it; its fields come with the code that reads them. */
class OrderDetails
