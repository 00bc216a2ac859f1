package endpoints

/** The server's order calls (JSON:API resources of type "orders"). */
interface OrderApi
