/*
 * Shows a product's required and additional options, the chosen options and their total price in a
 * full-screen dimmed dialog. onCreateView builds the binding by looking up every child view.
 * onViewCreated then runs setup in a fixed order: height cap, activity-scoped MainViewModel2, the
 * selected-option list over viewModel.cartItems, the total, the two option lists and finally the
 * listeners. Name and price LiveData from the cart adapter reach CartUpdateListener through
 * ObserverAdapter, and clicks go to CartClickListener; each is tagged with a type number. The
 * collapse methods and updateTotalPrice are public so those listeners can call back in.
 */
package app.cart

import androidx.viewbinding.ViewBindings
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.SelectedOptionAdapter
import app.binding.layout.FragmentCartBinding
import app.viewmodel.MainViewModel2
import co.kr.lorlazo.mainapp.base.OptionPrList
import co.kr.lorlazo.mainapp.base.Product
import co.kr.lorlazo.mainapp.base.addComma
import co.kr.lorlazo.mainapp.base.collapse

//상품 장바구니 관련 프래그먼트
class ProductCartDialogFragment(
    val product: Product,
    val listener: (Any?) -> Unit
) : DialogFragment() {

    /**
     * Taken from the hosting activity's ViewModelProvider, so it is shared at activity scope; it
     * must be set before initializeCartAdapter reads cartItems.
     */
    lateinit var viewModel: MainViewModel2
    /**
     * Assigned only in onCreateView and read by every other method and by the click listeners, so
     * none of them may run before the view exists.
     */
    lateinit var binding: FragmentCartBinding
    /**
     * Holds the adapter created last: when additional options exist, initializeExpandableOptions
     * runs after initializeSelectedOptions and leaves this pointing at the additional-option
     * adapter.
     */
    lateinit var expandRecyclerViewAdapter: ItemAdapter
    lateinit var cartAdapter: SelectedOptionAdapter
    /**
     * Becomes true only when the first additional option has a non-empty OP_LIST; nothing in this
     * class sets it back to false.
     */
    var mHasAdditionalOption = false

    // View 결합 초기화 및 반환
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater and no parent, not the inflater and
        // container arguments, so the root gets no parent layout params here.
        val view = layoutInflater.inflate(2131558498, null, false)
        // 필수 뷰를 차례로 찾고, 없으면 해당 ID로 예외를 던짐
        var id = 2131361905
        // Each lookup first records its ID in id, then leaves this block at the first missing
        // view. On success the block returns from onCreateView directly, so the code after it runs
        // only for a missing view, and id still names that view.
        run lookup@{
            val backgroundView = ViewBindings.findChildViewById<View>(view, id) as View? ?: return@lookup
            id = 2131361927
            val actionButton = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@lookup
            id = 2131362086
            val contentLayout = ViewBindings.findChildViewById<View>(view, id) as LinearLayout? ?: return@lookup
            id = 2131362088
            val additionalOptionContainer = ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@lookup
            id = 2131362093
            // Views looked up without being kept are still required; if any is absent the dialog
            // fails with the same exception.
            ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@lookup
            id = 2131362097
            ViewBindings.findChildViewById<View>(view, id) as LinearLayout? ?: return@lookup
            id = 2131362100
            val optionContainer = ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@lookup
            id = 2131362131
            val containerPrAdditionalOptionExpand = ViewBindings.findChildViewById<View>(view, id) as LinearLayout? ?: return@lookup
            id = 2131362132
            val containerPrOptionExpand = ViewBindings.findChildViewById<View>(view, id) as LinearLayout? ?: return@lookup
            id = 2131362133
            val contentPanel = ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@lookup
            id = 2131362148
            val bodyContainer = ViewBindings.findChildViewById<View>(view, id) as LinearLayout? ?: return@lookup
            id = 2131362338
            ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@lookup
            id = 2131362370
            val optionExpandButton = ViewBindings.findChildViewById<View>(view, id) as ImageButton? ?: return@lookup
            id = 2131362372
            val additionalOptionExpandButton = ViewBindings.findChildViewById<View>(view, id) as ImageButton? ?: return@lookup
            id = 2131362440
            ViewBindings.findChildViewById<View>(view, id) as LinearLayout? ?: return@lookup
            id = 2131362638
            val cartRecyclerView = ViewBindings.findChildViewById<View>(view, id) as RecyclerView? ?: return@lookup
            id = 2131362647
            ViewBindings.findChildViewById<View>(view, id) as LinearLayout? ?: return@lookup
            id = 2131362649
            val additionalOptionRecyclerView = ViewBindings.findChildViewById<View>(view, id) as RecyclerView? ?: return@lookup
            id = 2131362651
            val optionRecyclerView = ViewBindings.findChildViewById<View>(view, id) as RecyclerView? ?: return@lookup
            id = 2131362733
            ViewBindings.findChildViewById<View>(view, id) as NestedScrollView? ?: return@lookup
            id = 2131362803
            val additionalOptionTitle = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@lookup
            id = 2131362880
            val optionTitle = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@lookup
            id = 2131362901
            val totalPriceText = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@lookup
            id = 2131362902
            ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@lookup
            id = 2131362903
            ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@lookup
            // The root is cast to ConstraintLayout, so the inflated root must be one or this
            // throws ClassCastException.
            binding = FragmentCartBinding(
                view as ConstraintLayout, backgroundView, actionButton, contentLayout,
                additionalOptionContainer, optionContainer, containerPrAdditionalOptionExpand,
                containerPrOptionExpand, contentPanel, bodyContainer, optionExpandButton,
                additionalOptionExpandButton, cartRecyclerView, additionalOptionRecyclerView,
                optionRecyclerView, additionalOptionTitle, optionTitle, totalPriceText
            )
            return binding.root
        }
        // Turns the last attempted ID into its resource name so the message shows which view was
        // missing.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    // View 생성 후 설정 및 초기화
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Uses binding.bodyContainer, so it must follow onCreateView, which either sets binding or
        // throws.
        setupBottomSheetHeight()
        // Must come before initializeCartAdapter, which reads viewModel.cartItems.
        initializeViewModel()
        initializeCartAdapter()
        // Needs cartAdapter from the previous step; with no selected options the total is 0.
        updateTotalPrice()
        // 현재 레이아웃 파라미터를 다시 적용
        val layoutParams = binding.bodyContainer.layoutParams
        // Assigning the params again makes the view request a fresh layout.
        binding.bodyContainer.layoutParams = layoutParams
        initializeSelectedOptions()
        initializeExpandableOptions()
        // Runs last because it reads cartAdapter and viewLifecycleOwner, and it attaches listeners
        // to views and adapters that are already set up.
        setListeners()

    }

    private fun setupBottomSheetHeight() {
        // 화면 높이의 70%를 구합니다.
        val screenHeight = resources.displayMetrics.heightPixels
        // Truncates toward zero: a 2000 px display gives 1400, and a 2340 px display gives 1638.
        val peekHeight = (screenHeight * 0.7).toInt()  // 화면 높이의 70%

        // 컨테이너의 ConstraintLayout 레이아웃 파라미터 수정
        val params = binding.bodyContainer.layoutParams as ConstraintLayout.LayoutParams
        // The cap applies only when bodyContainer's height comes from match constraints, and the
        // container can still be shorter.
        params.matchConstraintMaxHeight = peekHeight
        binding.bodyContainer.layoutParams = params

        binding.bodyContainer.requestLayout()

    }


    // ViewModel 초기화
    private fun initializeViewModel() {
        // When the fragment has no activity, viewModel stays unset.
        activity?.let {
            viewModel = ViewModelProvider(it).get(MainViewModel2::class.java)
        }
    }


    // 장바구니 초기화
    private fun initializeCartAdapter() {
        // The shown list comes from viewModel.cartItems, not from product.
        cartAdapter = SelectedOptionAdapter(requireContext(), viewModel.cartItems)
        binding.cartRecyclerView.apply {
            adapter = cartAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }
    }

    // 상품 선택 옵션 설정
    private fun initializeSelectedOptions() {
        // Only the first entry of requiredOptionPrList is read; an empty list leaves the title and
        // the option list untouched.
        val optionTitle = product.requiredOptionPrList.firstOrNull()
        optionTitle?.let {
            // A null or empty OP_TOP_NAME falls back to the default prompt.
            binding.optionTitle.text = it.OP_TOP_NAME.takeIf { name -> !name.isNullOrEmpty() }
                ?: "상품을 선택해주세요"

            // A null or empty OP_LIST sets no adapter. Otherwise items with a null OP_PB_CODE are
            // dropped, so three items with one null code give an adapter of two.
            val itemDetails = it.OP_LIST?.takeIf { list -> list.isNotEmpty() }
                ?.filter { item -> item.OP_PB_CODE != null }
            itemDetails?.let {
                // Required-option items report through CartUpdateListener type 0, and additional
                // ones use type 1 below.
                expandRecyclerViewAdapter =
                    ItemAdapter(it, CartUpdateListener(this@ProductCartDialogFragment, 0))
                binding.optionRecyclerView.adapter = expandRecyclerViewAdapter
            }
        }
    }

    //  확장 옵션 초기화
    private fun initializeExpandableOptions() {
        // Only the first additional-option entry is read. When its OP_LIST is null or empty
        // nothing is set, so the title, flag and container visibility stay as they were.
        if (product.additionalOptionPrList?.isNotEmpty() == true) {
            val additionalOption =
                product.additionalOptionPrList.firstOrNull()
            if (additionalOption != null) {
                additionalOption.OP_LIST?.let { itemDetails ->
                    if (itemDetails.isNotEmpty()) {
                        // null일 경우 기본값 할당
                        binding.additionalOptionTitle.text = additionalOption.OP_TOP_NAME.takeIf { name -> !name.isNullOrEmpty() } ?: "함께 구매하면 더 좋은 상품(선택)"
                        mHasAdditionalOption = true

                        // The filter runs after the emptiness check, so if every item lacks
                        // OP_PB_CODE the adapter is empty while the container is still shown.
                        expandRecyclerViewAdapter = ItemAdapter(
                            itemDetails.filter { item -> item.OP_PB_CODE != null },
                            CartUpdateListener(this@ProductCartDialogFragment, 1)
                        )
                        binding.additionalOptionRecyclerView.adapter = expandRecyclerViewAdapter
                        binding.additionalOptionContainer.visibility = View.VISIBLE
                    }
                }
            } else {
                binding.additionalOptionContainer.visibility = View.GONE
            }
        }
    }

    private fun setListeners() {
        // Both containers use CartClickListener, told apart by types 1 and 2; the background uses
        // type 3 and the action button type 0.
        binding.optionContainer.setOnClickListener(CartClickListener(this, 1))
        binding.additionalOptionContainer.setOnClickListener(CartClickListener(this, 2))
        // Bound to viewLifecycleOwner, so these observers stop when the view is destroyed rather
        // than when the fragment is.
        cartAdapter.optionNameLiveData.observe(viewLifecycleOwner,
            ObserverAdapter(CartUpdateListener(this, 2), 0)
        )
        cartAdapter.optionPriceLiveData.observe(viewLifecycleOwner,
            ObserverAdapter(CartUpdateListener(this, 3), 0)
        )

        // Type 4 gives the cart adapter a direct callback beside the two LiveData observers.
        cartAdapter.listener = CartUpdateListener(this, 4)

        binding.backgroundView.setOnClickListener(CartClickListener(this, 3))

        // Empty handlers make these views clickable, so taps on them are consumed here instead of
        // reaching a view behind them.
        binding.contentPanel.setOnClickListener { }
        binding.contentLayout.setOnClickListener { }
        binding.actionButton.setOnClickListener(CartClickListener(this, 0))

    }

    /**
     * Public so the listeners can fold the required-option panel, turning its arrow back to 0
     * degrees over 200 ms.
     */
    fun collapseOptionExpand() {
        binding.optionExpandButton.animate().setDuration(200).rotation(0f)
        binding.containerPrOptionExpand.collapse()

    }

    /**
     * Same as collapseOptionExpand, but for the additional-option panel and its arrow.
     */
    fun collapseAdditionalOption() {
        binding.additionalOptionExpandButton.animate().setDuration(200).rotation(0f)
        binding.containerPrAdditionalOptionExpand.collapse()
    }

    fun updateTotalPrice() {
        // Adds each selected option's price after toInt, so prices 12000 and 3000 sum to 15000
        // before being passed to addComma.
        val totalPrice =
            cartAdapter.selectedOptions.sumOf { it.price.toInt() }
        binding.totalPriceText.text = addComma(totalPrice)
    }

    override fun onResume() {
        // Runs on every resume, when the dialog window exists, so the window is reset each time to
        // full screen, a transparent background and a dim behind it.
        super.onResume()

        // 전체 높이와 폭을 화면 크기에 맞게 설정
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT
        )
        // 다이얼로그 배경을 투명하게 설정
        dialog?.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        // 흐림 효과 적용
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog?.window?.setDimAmount(0.8f)  // 흐림 정도 설정 (0~1)
    }
}
