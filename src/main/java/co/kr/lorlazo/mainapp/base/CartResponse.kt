/*
 * Wraps a result string around one CartData payload, which is never null.
 */
package co.kr.lorlazo.mainapp.base

data class CartResponse(val result:String, val data: CartData)
