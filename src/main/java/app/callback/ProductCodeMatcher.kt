package app.callback

import co.kr.lorlazo.mainapp.base.SelectProduct

/**
 * 선택 상품 목록에서 position 위치의 연관 상품과 상품 코드가 같은 항목을 고르는 조건.
 */
class ProductCodeMatcher(
    val adapter: RecommendAdapter,
    val position: Int,
) : (SelectProduct) -> Boolean {
    /**
     * Reads adapter.data on each call. With removeAll, every entry that shares the code is
     * dropped, not just the first.
     */
    override fun invoke(it: SelectProduct): Boolean {
        return it.product.PB_CODE ==
            adapter.data[position].PB_CODE
    }
}
