// Stands in for the Places SDK's Place (not served here): the place a customer picked for a new address.
package com.google.android.libraries.places.api.model

import com.google.android.gms.maps.model.LatLng

class Place(val name: String?, val latLng: LatLng?)
