/*
 * Signals a config read failure, carrying the failure detail text.
 */
package me.lanrorex.casino.exception

class ConfigUpdateException(override val message: String) : Exception("Ошибка чтения конфига: $message")
