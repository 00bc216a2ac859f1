package com.ixravel.solosdk.api.models.objects.curbside

/** The customer's car for curbside pickup; its fields come with the code that reads them. */
class CustomerCar
