package app.network2

import app.api.ApiClients

/** The server a service is called on by default: the app's own (ApiClients.imageApi). */
class DefaultServiceInfo

/** The Retrofit [service] on the server that [info] names; the default server is the only one. */
fun <T> getService(service: Class<T>, info: Class<DefaultServiceInfo>): T = ApiClients.imageApi.create(service)
