package com.ixravel.solosdk.api.models.objects

/** A promotion campaign from the server; its fields come with the code that reads them. */
class Campaign
