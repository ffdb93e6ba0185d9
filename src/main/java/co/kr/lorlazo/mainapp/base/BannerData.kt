package co.kr.lorlazo.mainapp.base

/**
 * A banner of the banner gallery (BannerListFragment mode 0): type "1" is an image only, other types show the
 * titles over a smaller image; link is a path under BASE_URL ("", "null" or "NULL" for none).
 */
data class BannerData(
    val type: String,
    val imgUrl: String,
    val textColor: String,
    val title: String,
    val title2: String,
    val subTitle: String,
    val link: String
)
