/*
 * Cart payload in which only alertMsg may be null, and cartCnt is an integer count.
 */
package co.kr.lorlazo.mainapp.base

data class CartData(val alertMsg:String? = null,val certify:String,val returnValue:String,val cartCnt:Int)
