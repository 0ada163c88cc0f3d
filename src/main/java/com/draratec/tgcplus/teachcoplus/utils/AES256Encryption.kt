package com.draratec.tgcplus.teachcoplus.utils

/**
 * Payload signing in the AESHelper format (Base64 of IV + AES/CBC ciphertext), on one line so
 * it fits in a header.
 */
class AES256Encryption {
    companion object {
        @JvmStatic
        fun encryptPayload(payload: String, key: String): String? =
            AESHelper.encrypt(key, payload)?.replace("\n", "")

        @JvmStatic
        fun decryptPayload(key: String, value: String?): String? = AESHelper.decrypt(key, value)
    }
}
