/*
 * Wraps the list of saved buttons, empty by default.
 */
package me.lanrorex.casino.data

data class SaveDataFile(val buttons: List<SaveButton> = arrayListOf())
