package com.ixravel.solosdk.api.models.objects

/** A customer's delivery address from the server; its fields come with the code that reads them. */
class Address
