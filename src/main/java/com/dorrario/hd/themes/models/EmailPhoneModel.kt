/*
 * Holds a phone or email value with its integer type and is compared by all three fields.
 */
package com.dorrario.hd.themes.models

class EmailPhoneModel(
    val value: String?,
    val type: Int?,
    val mainType: MainType
) {
    /**
     * Requires the exact same runtime class, so an instance of a subclass is never equal to a base
     * instance.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as EmailPhoneModel

        if (value != other.value) return false
        if (type != other.type) return false
        return mainType == other.mainType
    }

    override fun hashCode(): Int {
        var result = value?.hashCode() ?: 0
        // A null type hashes as 0, so type null and type 0 share a hash, but equals still treats
        // them as different.
        result = 31 * result + (type ?: 0)
        result = 31 * result + mainType.hashCode()
        return result
    }
}
