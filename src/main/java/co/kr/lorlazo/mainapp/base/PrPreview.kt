package co.kr.lorlazo.mainapp.base

// 리뷰 미리보기
data class PrPreview(
    val prPositiveScore: String,
    val prPreviewList: List<PrPreviewList>?
)
