/*
 * Seven string fields that together describe one card benefit: its title, dates, terms, notice and
 * benefit text.
 */
package co.kr.lorlazo.mainapp.base

data class CardBenefigInfo(
    val E_TITLE:String,
    val E_START_DT:String,
    val E_END_DT:String,
    val E_PAYMENT:String,
    val E_CONDITION:String,
    val E_NOTICE:String,
    val E_BENEFIT:String)
