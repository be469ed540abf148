package com.brilano.android.data.nodeapi

/**
 * Sealed, so a when over these cases needs no else. NetworkError uses "network_error" if its cause
 * has no message.
 */
sealed class NodeApiException(message: String) : Exception(message) {

    // La key no es válida.
    data object InvalidKey : NodeApiException("key_invalid")

    // Respuesta que no cumple el formato esperado.
    data class MalformedResponse(val detail: String) : NodeApiException(detail)

    // Error de red; el mensaje se toma de la causa.
    class NetworkError(cause: Throwable) : NodeApiException(cause.message ?: "network_error")
}
