package app.cart

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import app.alert.AlertButton
import app.binding.layout.CouponListBinding
import app.callback.ProductCallbackHandler
import androidx.recyclerview.widget.RecyclerView
import app.viewmodel.MainViewModel2
import co.kr.lorlazo.mainapp.base.Const
import co.kr.lorlazo.mainapp.base.DownCoupon
import co.kr.lorlazo.mainapp.base.UseCoupon
import co.kr.lorlazo.mainapp.base.log
import co.kr.lorlazo.mainapp.base.showAlert

class CouponListDialog(
    private val downCouponList: List<DownCoupon>,   // 쿠폰 목록 데이터
    private val useCouponList: List<UseCoupon>,
    private val productID: String,
    private val service: ProductCallbackHandler?
) : DialogFragment(), CouponListHost {

    // The fragment manager's re-creation after a rotation or a restored process: the coupons and the product screen it
    // was shown with are gone, so it closes.
    constructor() : this(emptyList(), emptyList(), "", null)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    val viewModel: MainViewModel2 by activityViewModels()
    lateinit var binding: CouponListBinding

    var downCount = 0

    /**
     * Computed once at construction from the constructor lists. Entries with COUPON_VALID "C" are
     * left out of both download lists, but the use lists keep every entry of their code.
     */
    var availableDownCoupons = downCouponList.filter { it.MC_GBN_CD == "01" && it.COUPON_VALID != "C"  }
    var useCoupons01 = useCouponList.filter { it.MC_GBN_CD == "01"}
    var productDownCoupons = downCouponList.filter { it.MC_GBN_CD == "06" && it.COUPON_VALID != "C" }
    var productUseCoupons = useCouponList.filter { it.MC_GBN_CD == "06"}
    var hasCoupons : Boolean = true

    override fun onCreateView(
        inflater : LayoutInflater,
        container: ViewGroup?,
        savedInstanceState : Bundle?
    ): View {
        // Inflated without a parent, so the root's layout params are dropped; the full-screen size
        // comes from setLayout in onResume.
        binding = CouponListBinding.inflate(layoutInflater, null, false)

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // 다이얼로그 크기 설정
        var width = WindowManager.LayoutParams.MATCH_PARENT
        var height = WindowManager.LayoutParams.MATCH_PARENT
        dialog?.window?.setLayout(width, height)
        // The transparent background leaves only the inflated layout visible, and the cleared dim
        // keeps the screen behind at full brightness.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // 배경 어둡게 처리 해제
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 쿠폰 목록 크기 로그
        val availableSize = availableDownCoupons.size
        val useSize = useCoupons01.size
        val productSize = productDownCoupons.size
        val productUseSize = productUseCoupons.size

        log("쿠폰리스트 사이즈 $availableSize | $useSize | $productSize | $productUseSize")

        // 전체 합>0 ? 쿠폰 : 없음(UI)
        val totalSize = availableDownCoupons.size + productDownCoupons.size

        // Only downloadable coupons count here, so a dialog with use history but nothing to
        // download still sets hasCoupons to false.
        if (totalSize == 0) hasCoupons = false

        // 배달&사전 쿠폰 목록이 존재하지 않을 때, 분류명, recyclerView 숨김
        if ( availableDownCoupons.isEmpty() && useCoupons01.isEmpty() ){
            binding.downTitle.visibility = View.GONE
            binding.downCouponRecycler.visibility = View.GONE
            binding.useCouponRecycler.visibility = View.GONE
        }

        // 상품보관 쿠폰 목록이 존재하지 않을 때, 분류명,  recyclerView 숨김
        if ( productDownCoupons.isEmpty() && productUseCoupons.isEmpty() ){
            binding.productDownTitle.visibility = View.GONE
            binding.productUseTitle.visibility = View.GONE
            binding.productDownRecycler.visibility = View.GONE
            binding.productUseRecycler.visibility = View.GONE
        }

        // recyclerView 0.배달전용 쿠폰 다운목록
        binding.downCouponRecycler.adapter = CouponReviewAdapter(
            this,
            availableDownCoupons,
            { allCartCouponDown(0, downCouponList) },
            1
        )
        // recyclerView 1.배달전용 쿠폰 사용내역
        binding.useCouponRecycler.adapter = UseCouponAdapter(
            this,
            useCoupons01,
            1
        )

        // recyclerView 2.상품보관 쿠폰 다운목록
        binding.productDownRecycler.adapter = CouponReviewAdapter(
            this,
            productDownCoupons,
            { allProductCouponDown(0, downCouponList) },
            0
        )
        // recyclerView 3.상품보관 쿠폰 사용내역
        binding.productUseRecycler.adapter = UseCouponAdapter(
            this,
            productUseCoupons,
            0
        )

        binding.CLOSE.setOnClickListener {
            //상품관련 레이아웃 초기화
            if (service?.getPunglView() == 2 ) service?.resetProductLayout()
            else service?.setProductLayout()
            dismiss()
        }

        if (!hasCoupons) {
            binding.BTN1.setBackgroundResource(2131100491)
        }

        binding.BTN1.setOnClickListener {
            dismiss()
        }
    }

    // 장바구니 쿠폰 일괄 다운로드
    fun allCartCouponDown(index: Int, downCouponList: List<DownCoupon>) {
        log("allCartCouponDown()")

        // Past the end no request is sent, so an empty list sends nothing.
        if (index >= downCouponList.size) return // 모든 쿠폰 처리 완료 시 종료

        // True only for the final entry; with 3 coupons, only index 2.
        val isLast = index == downCouponList.size - 1

        // ViewModel을 통해 쿠폰 다운로드
        viewModel.loadOrder(
            downCouponList[index].MC_SEQ,
            CouponResponseHandler(this, isLast, downCouponList, index, 0))
    }

    // 상품 쿠폰 일괄 다운로드
    fun allProductCouponDown(index: Int, downCouponList: List<DownCoupon>) {
        log("allProductCouponDown()")

        if (index >= downCouponList.size) return // 모든 쿠폰 처리 완료 시 종료

        val isLast = index == downCouponList.size - 1

        // ViewModel을 통해 쿠폰 다운로드
        viewModel.loadOrder(
            downCouponList[index].MC_SEQ,
            CouponResponseHandler(this, isLast, downCouponList, index, 1))
    }

    fun downCountResult(){
        log("downCountResult 메서드")
        if (downCount > 0) {
            log("downCount > 0 : $downCount")
            showAlert(requireContext(), null, "${downCount}개 쿠폰이 다운로드 되었어요!", AlertButton("확인") { })
            // Reset after the alert so the next batch counts from zero.
            downCount = 0

            // Coupon data is reloaded only when at least one coupon was downloaded.
            viewModel.checkPungProduct(productID, CouponListSplitter(this, 0))
        }
        else{
            showAlert(requireContext(), null, "발급조건에 맞는 쿠폰이 없습니다.\n개별 다운로드 버튼을 누르면 조건을 확인할 수 있어요.", AlertButton("확인") { })
        }
    }

    /** A coupon's applicable products (its link): the coupon-products page, opened through the product screen. */
    override fun showApplyProduct(coupon: DownCoupon, holder: RecyclerView.ViewHolder) {
        showApplyProducts("MC_SEQ=" + coupon.MC_SEQ)
    }

    fun showApplyProducts(query: String) {
        service?.invoke(Const.BASE_URL + "/search/search_coupon_pr.do?" + query)
        dismiss()
    }

    fun productCouponCheck(){
        // 상품 쿠폰 정보 다시 조회
        viewModel.checkPungProduct(productID, CouponListSplitter(this, 1))
    }
}
