/*
 * Shows a list of badges in one of two layouts, chosen once for the whole adapter by the
 * constructor's viewType rather than per row. Type 0 fills a label from an IconList entry, with
 * text colour and a rounded background taken from the entry or from fixed fallbacks. Any other
 * type reads a map per row and builds a discount sentence with its middle part coloured. Creation
 * and binding switch on the same field, so the holder cast in onBindViewHolder matches what
 * onCreateViewHolder built.
 */
package adapter

import androidx.viewbinding.ViewBindings
import android.view.View
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemBinding
import app.callback.ListItemViewHolder
import app.core.IconBinding
import co.kr.lorlazo.mainapp.R
import co.kr.lorlazo.mainapp.base.IconList
import co.kr.lorlazo.mainapp.base.toColor

/**
 * In the type-0 branch each element of items must be an IconList, or the cast in onBindViewHolder
 * throws ClassCastException.
 */
class ProductBadgeAdapter(private val viewType:Int, val items:ArrayList<Any>): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // This switches on the adapter's own viewType, not on the parameter, so every holder this
        // adapter creates uses the same layout.
        when (this.viewType) {
            0->{
                val view = LayoutInflater.from(parent.context).inflate(2131558546, parent, false)
                // A missing label fails at once with a NullPointerException that names the
                // resource, rather than failing later during binding.
                val label = ViewBindings.findChildViewById<View>(view, 2131362800) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362800))
                val binding = IconBinding(22, view as ConstraintLayout, label)
                return IconViewHolder(binding)
            }
            else->{
                val view = LayoutInflater.from(parent.context).inflate(2131558535, parent, false)
                val badge = ViewBindings.findChildViewById<View>(view, 2131362825) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362825))
                val binding = ItemBinding(view as ConstraintLayout, badge, 21, false)
                return ListItemViewHolder(this,binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (viewType) {
            0->{
                (holder as IconViewHolder).run {
                    val item = items[position] as IconList
                    binding.label.text = item.CODE_NM
                    // A null or empty COLOR falls back to a fixed grey text colour.
                    if(item.COLOR.isNullOrEmpty()){
                        binding.label.setTextColor(Color.parseColor("#7E7E7E"))
                    }else{
                        binding.label.setTextColor(item.COLOR.toColor())
                    }

                    val gradientDrawable: GradientDrawable
                    val color: Int
                    val color_bd: Int

                    // Item colours are used only when both COLOR_BG and COLOR_BD are present. If
                    // either is missing, both fall back: REF3 equal to "bottom" gives a light grey
                    // fill and border, and anything else gives a white fill with a darker grey
                    // border of width 3.
                    if(item.COLOR_BG.isNullOrEmpty()||item.COLOR_BD.isNullOrEmpty()){
                        if(item.REF3=="bottom"){
                            // mutate() gives this label its own drawable state, so setting stroke
                            // and fill does not change other views that load the same badge
                            // resource.
                            gradientDrawable = itemView.context.resources.getDrawable(R.drawable.badge, null).mutate() as (GradientDrawable)
                            color_bd = Color.parseColor("#f2f2f2")
                            color = Color.parseColor("#f2f2f2")
                            gradientDrawable.setStroke(2, color_bd)
                            gradientDrawable.setColor(color)
                            binding.label.background = gradientDrawable
                        }else {
                            gradientDrawable = itemView.context.resources.getDrawable(R.drawable.badge, null).mutate() as (GradientDrawable)
                            color_bd = Color.parseColor("#E1E1E1")
                            color = Color.parseColor("#FFFFFF")
                            gradientDrawable.setStroke(3, color_bd)
                            gradientDrawable.setColor(color)
                            binding.label.background = gradientDrawable
                        }
                    }else{
                        gradientDrawable = itemView.context.resources.getDrawable(R.drawable.badge, null).mutate() as (GradientDrawable)
                        color_bd = item.COLOR_BD.toColor()
                        color = item.COLOR_BG.toColor()
                        gradientDrawable.setStroke(2, color_bd)
                        gradientDrawable.setColor(color)
                        binding.label.background = gradientDrawable
                    }
                }
            }
            else->{
                (holder as ListItemViewHolder).run {
                    val data = presenter.items[position] as Map<String, Any?>

                    // Only the first map entry is used. An empty map gives an empty key and value,
                    // which leaves the badge blank.
                    val key = data.keys.firstOrNull() as String? ?: ""

                    val value = data.values.firstOrNull() as String? ?: ""

                    with(binding) {

                        // With an empty value the badge text is cleared, so a reused view does not
                        // keep whatever it showed before.
                        badge.text = ""
                        if(value.isNotEmpty()) {
                            val txt= "${key}개 구매 시 ${value}% 할인"

                            // The span runs from just after 시 to one before 할. For key 3 and value
                            // 10 the text is 3개 구매 시 10% 할인, s is 7 and e is 11, so " 10%" is
                            // coloured.
                            val s = txt.indexOf("시")+1
                            val e = txt.indexOf("할")-1
                            val ssb = SpannableStringBuilder(txt)
                            ssb.setSpan(
                                ForegroundColorSpan(badge.context.getColor(R.color.tbc_primary)), s,e,
                                0
                            )
                            badge.text = ssb
                        }
                    }
                }
            }
        }
    }

    /**
     * Both view types count every element of items.
     */
    override fun getItemCount(): Int {
        return when (viewType) {
            0->{
                items.size
            }
            else->{
                items.size
            }
        }
    }
}
