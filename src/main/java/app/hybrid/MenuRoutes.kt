/*
 * Maps page URLs to menu entries and sorts them into home, live or menu pages. Fixed lists of
 * UrlData pair a URL fragment with display settings (a title, header, back-button and icon flags,
 * and a type tag). Every lookup scans one or more of these lists in declaration order and matches
 * by substring, so the first entry whose fragment appears anywhere in the given URL decides the
 * result. findMenuItem returns the matching entry or a fallback, while isMenuUrl, isHomeUrl and
 * isLiveUrl only answer yes or no. menuData is the only mutable state; it starts empty and only
 * isMenuUrl reads it, so that function's answer depends on what outside code has assigned
 * beforehand.
 */
package app.hybrid

import co.kr.lorlazo.mainapp.base.Const
import co.kr.lorlazo.mainapp.base.Const.BASE_URL
import co.kr.lorlazo.mainapp.base.MenuData

/**
 * A singleton, so these lists are built once and shared by every caller. Entries stay in
 * declaration order, and that order decides which entry a lookup returns when more than one
 * fragment matches the same URL.
 */
object MenuRoutes {

    /**
     * Outside code replaces this list as a whole; only isMenuUrl reads it, and only each element's
     * url. Until it is assigned, isMenuUrl can match against mainMenus alone.
     */
    var menuData : List<MenuData> = emptyList()

    /**
     * Plain strings rather than UrlData, tested by substring in isHomeUrl. The entries that carry
     * a cate_id query match only when that exact query text appears in order: BASE_URL +
     * /display/tbcNew.do?cate_id=02110013&page=2 matches, but BASE_URL +
     * /display/tbcNew.do?page=2&cate_id=02110013 does not, because the stored text
     * "tbcNew.do?cate_id=" is broken up.
     */
    val homeUrls : List<String> = listOf(Const.HOME_URL,
        Const.MY_PAGE_URL,
        BASE_URL + "/event/relayCheck.do",
        BASE_URL + "/display/tbcNew.do?cate_id=02110013",
        BASE_URL + "/display/tbcNew.do?cate_id=02110014",
        BASE_URL + "/display/best100.do",
        BASE_URL + "/category/main.do?cate_id=02110040"
    )

    val liveMenus : List<UrlData> = listOf<UrlData>(
        UrlData("DLivePage", "sflex.us","",false,false,false,false,false,false,"type_d_live"),
        UrlData("DLiveClip", "player.sauceclip.com/player","",false,false,false,false,false,false,"type_d_live"),
        UrlData("DLivePlay", "player.sauceflex.com/broadcast","",false,false,false,false,false,false,"type_d_live"),
        UrlData("DLiveClip", "https://sclip.us/","",false,false,false,false,false,false,"type_d_live")
    )

    /**
     * Tab-level pages, tagged type_main. findMenuItem and isMenuUrl both search this list before
     * any other, so a URL that contains one of these fragments resolves here even if a later list
     * would also match. Each entry passes false, false, true, true after the title: the unnamed
     * flag false, activeIcon false, and showHeader and showBackBtn true. showHomeBtn and move are
     * left to the constructor's defaults.
     */
    val mainMenus : List<UrlData> = listOf<UrlData>(
        UrlData("홈", BASE_URL + "/index.do","",false,false,true,true, type = "type_main"),
        UrlData("할인특가", BASE_URL + "/display/tbcNew.do?cate_id=02110013","",false,false, true,true, type = "type_main"),
        UrlData("신상품", BASE_URL + "/display/tbcNew.do?cate_id=02110014","",false,false,true,true, type = "type_main"),
        UrlData("베스트", BASE_URL + "/display/best100.do","",false,false,true,true, type = "type_main"),
        UrlData("이벤트/혜택", BASE_URL + "/benefit/main.do","",false,false,true,true, type = "type_main"),
        UrlData("번쩍딜", BASE_URL + "/display/tbcNew.do?cate_id=02110012","",false,false,true,true, type = "type_main"),
    )

    /**
     * All other pages, tagged type_sub. Among the lookups here, only findMenuItem searches this
     * list, and only after mainMenus. Entries that end with a bare "type_sub" after move fill
     * every parameter in order; the others leave the parameters they skip at their defaults.
     * Fragments that end in ? or = match only URLs that carry that query start. For example,
     * /product/detail.do? matches /product/detail.do?prd_no=5 but not a bare /product/detail.do.
     * Where a URL repeats, as with the three /v3/smart/payment.jsp entries, the earliest entry in
     * the list is the one returned.
     */
    val subMenus : List<UrlData> = listOf<UrlData>(
        UrlData("전체메뉴", BASE_URL + "/category/index.do","전체메뉴",true, activeIcon = false, showHeader = false, showBackBtn =  false, showHomeBtn = false,move = false, "type_sub"),
        UrlData("My 마켓", BASE_URL + "/mypage/main.do","My 마켓",true, activeIcon = false, showHeader = true, showBackBtn =  true, type = "type_sub"),
        UrlData("주문/배송 조회(비회원)", BASE_URL + "/mypage/noMemOrderList.do","주문/배송 조회",true, activeIcon = false, showHeader = true, showBackBtn =  true, type = "type_sub"),
        UrlData("주문/배송 조회", BASE_URL + "/mypage/myOrderList.do","주문/배송 조회",true, activeIcon = false, showHeader = true, showBackBtn =  true, type = "type_sub"),
        UrlData("최근 본 쇼핑정보", BASE_URL + "/product/recentList.do","최근 본 쇼핑정보",true, activeIcon = false, showHeader = true, showBackBtn =  true, type = "type_sub"),
        UrlData("쿠폰적용상품", BASE_URL + "/search/search_coupon_pr.do?","쿠폰적용상품",true, activeIcon = false, showHeader = true, showBackBtn =  true, showHomeBtn = true,move = false, "type_sub"),
        UrlData("검색", BASE_URL + "/search/search_init.do","",true, activeIcon = false, showHeader = false, showBackBtn =  false, showHomeBtn = false,move = false, "type_sub"),
        UrlData("검색-결과", BASE_URL + "/search/hsearch.do","",true, activeIcon = false, showHeader = false, showBackBtn =  false, showHomeBtn = false,move = false, "type_sub"),
        UrlData("장바구니", BASE_URL + "/order/cart/list.do","장바구니",true, activeIcon = false, showHeader = false, showBackBtn =  false, move = false, type = "type_sub"),
        UrlData("장바구니-결제 취소 후", BASE_URL + "//order/cart/list.do","장바구니",true, activeIcon = false, showHeader = false, showBackBtn =  false, move = false, type = "type_sub"),
        UrlData("국물일상", BASE_URL + "/display/moreBetter.do","국물일상",true, activeIcon =  true, showHeader =  true, showBackBtn = true, move = false, type = "type_sub"),
        UrlData("선물하기", BASE_URL + "/display/gift.do","선물하기",true, activeIcon =  false, showHeader =  true, showBackBtn = true, move = true, type = "type_sub"),
        UrlData("회원혜택", BASE_URL + "/benefit/benefitMember.do","회원혜택",true, activeIcon =  false, showHeader =  true, showBackBtn = true, move = true, type = "type_sub"),
        UrlData("이달의맛집", BASE_URL + "/display/monthlyBestStore.do","이달의맛집",true, activeIcon =  false, showHeader =  true, showBackBtn = true, move = true, type = "type_sub"),
        UrlData("디라이브", BASE_URL + "/display/live.do","",true, activeIcon =  false, showHeader =  false, showBackBtn = false, move = true, type = "type_sub"),
        UrlData("산지직송", BASE_URL + "/category/special.do?cate_id=02110044","산지직송",true, activeIcon = false, showHeader =  true, showBackBtn =  true, move = true, type = "type_sub"),
        UrlData("육백점", BASE_URL + "/category/special.do?cate_id=02110022","육백점",true, activeIcon = false, showHeader =  true, showBackBtn =  true, move = true, type = "type_sub"),
        UrlData("더주막", BASE_URL + "/category/special.do?cate_id=02110030","더주막",true, activeIcon = false, showHeader =  true, showBackBtn =  true, move = true, type = "type_sub"),
        UrlData("업체상품더보기", BASE_URL + "/category/special.do?vendor_id=","업체상품 더보기",true, activeIcon = false, showHeader =  true, showBackBtn =  true, move = true, type = "type_sub"),
        UrlData("산지직송", BASE_URL + "/category/special_detail.do?cate_id=02110044","산지직송",true, activeIcon = false, showHeader =  true, showBackBtn =  true, move = true, type = "type_sub"),
        UrlData("육백점", BASE_URL + "/category/special_detail.do?cate_id=02110022","육백점",true, activeIcon = false, showHeader =  true, showBackBtn =  true, move = true, type = "type_sub"),
        UrlData("더주막", BASE_URL + "/category/special_detail.do?cate_id=02110030","더주막",true, activeIcon = false, showHeader =  true, showBackBtn =  true, move = true, type = "type_sub"),
        UrlData("제품후기", BASE_URL + "/product/detail_info_review.do","제품후기",true, activeIcon =  true, showHeader =  true, showBackBtn = true, move = false, type = "type_sub"),
        UrlData("선물하기", BASE_URL + "/order/order/orderGiftForm.do","선물하기",true, activeIcon =  false, showHeader =  false, showBackBtn = false, move = false, type = "type_sub"),
        UrlData("먹프로", BASE_URL + "/display/reviewInfo.do","먹프로",true, activeIcon =  false, showHeader =  false, showBackBtn = false, move = false, type = "type_sub"),
        UrlData("후기 라운지", BASE_URL + "/display/reviewLounge.do","후기 라운지",true, activeIcon =  false, showHeader =  true, showBackBtn = true, move = true, type = "type_sub"),
        UrlData("후기모음", BASE_URL + "/board/reviewCollection.do","후기 모음",true, activeIcon =  false, showHeader =  true, showBackBtn = true, move = true, type = "type_sub"),
        UrlData("제품상세", BASE_URL + "/product/detail.do?","제품상세",true, activeIcon =  true, showHeader =  true, showBackBtn = true, move = false, type = "type_sub"),
        UrlData("기획전", BASE_URL + "/display/planmain.do","기획전",true, activeIcon =  false, showHeader =  false, showBackBtn = false, type = "type_sub"),
        UrlData("기획전 상세", BASE_URL + "/display/plan.do?","기획전 상세",true, activeIcon =  false, showHeader =  false, showBackBtn = false, type = "type_sub"),
        UrlData("체험단 이벤트", BASE_URL + "/event/experienceForm.do","체험단 이벤트",true, activeIcon =  false, showHeader =  false, showBackBtn = false, move = true, type = "type_sub"),
        UrlData("체험단 리뷰 상세", BASE_URL + "/event/reviewView.do?","체험단 리뷰 상세",true, activeIcon =  false, showHeader =  false, showBackBtn = false, type = "type_sub"),
        UrlData("~님을 위한 맞춤상품", BASE_URL + "/mypage/my_recommendProduct.do","님을 위한 맞춤상품",true, activeIcon = false, showHeader = true, showBackBtn = true, type = "type_sub"),
        UrlData("프로필 관리", BASE_URL + "/mypage/myProfile.do","프로필 관리",true, activeIcon = true, showHeader = true, showBackBtn = true, move = false, type = "type_sub"),
        UrlData("후기관리", BASE_URL + "/mypage/my_productReview.do","후기관리",true, activeIcon = false, showHeader = true, showBackBtn = true, type = "type_sub"),
        UrlData("브랜드 소개", BASE_URL + "/display/intro_service.do","브랜드 소개",true, activeIcon =  false, showHeader =  false, showBackBtn = false, type = "type_sub"),
        UrlData("카테고리 메인", BASE_URL + "/category/main.do","",false, activeIcon =  false, showHeader =  false, showBackBtn = false, showHomeBtn = false, type = "type_sub"),
        UrlData("카테고리 리스트", BASE_URL + "/category/list.do","",false, activeIcon =  false, showHeader =  false, showBackBtn = false, showHomeBtn = false, type = "type_sub"),
        UrlData("시그니처", BASE_URL + "/display/cate_signature.do","시그니처",true, activeIcon =  false, showHeader =  false, showBackBtn = false, type = "type_sub"),
        UrlData("브랜드이야기", BASE_URL + "/category/brand_story.do","",false, activeIcon =  false, showHeader =  false, showBackBtn = false, showHomeBtn = false,move = false, "type_sub"),
        UrlData("연령인증", BASE_URL + "/secure/ageCertPop.do","연령 인증하기",true, activeIcon =  false, showHeader =  false, showBackBtn = false, move = false, type = "type_sub"),
        UrlData("주문 상세", BASE_URL + "/mypage/myOrderDetail.do","주문 상세",true, activeIcon = false, showHeader =  true, showBackBtn =  true, type = "type_sub"),
        UrlData("구매 확정", BASE_URL + "/mypage/myPurchaseConfirmed.do","구매 확정",true, activeIcon =  false, showHeader = false, showBackBtn =  false, move = false, type = "type_sub"),
        UrlData("자주 구매한 상품", BASE_URL + "/product/frequentlyPurchasedProduct.do","자주 구매한 상품",true, activeIcon =  false, showHeader =  true, showBackBtn =  true, type = "type_sub"),
        UrlData("주문/배송 안내", BASE_URL + "/product/includes/detail_info_qna_order.do","주문/배송 안내",true, activeIcon =  false, showHeader =  false, showBackBtn =  false, type = "type_sub"),
        UrlData("교환/반품/환불 안내", BASE_URL + "/product/includes/detail_info_qna_refund.do","교환/반품/환불 안내",true, activeIcon =  false, showHeader =  false, showBackBtn =  false, type = "type_sub"),
        UrlData("조리방법 안내", BASE_URL + "/product/detail_cooking.do","조리방법 안내",true, activeIcon =  false, showHeader =  false, showBackBtn =  false, type = "type_sub"),
        UrlData("결제혜택", BASE_URL + "/product/detail_card.do","결제혜택",true, activeIcon =  false, showHeader =  false, showBackBtn =  false, move = false, type = "type_sub"),
        UrlData("카드혜택", BASE_URL + "/product/detail_free.do","카드혜택",true, activeIcon =  false, showHeader =  false, showBackBtn =  false, move = false, type = "type_sub"),
        UrlData("사업자 정보 확인", "ftc.go.kr/bizCommPop.do","",true, activeIcon =  false, showHeader =  false, showBackBtn =  false, move = false, type = "type_sub"),
        UrlData("나이스페이 가입 확인", "npg.nicepay.co.kr/issue/issueEscrow.do","",true, activeIcon =  false, showHeader =  false, showBackBtn =  false, move = false, type = "type_sub"),
        UrlData("주문/결제", BASE_URL + "/order/order/orderForm.do","주문/결제",true, activeIcon =  false, showHeader =  false, showBackBtn = false, move = false, type = "type_sub"),
        UrlData("간편결제수단 관리", BASE_URL + "/mypage/myNicePay.do","간편결제수단 관리",true, activeIcon =  false, showHeader =  false, showBackBtn =  false, move = false, type = "type_sub"),
        UrlData("내통장 결제", "https://ezauth.settlebank.co.kr/","",false, activeIcon =  false, showHeader =  false, showBackBtn =  false, showHomeBtn =  false,move = false, "type_sub"),
        UrlData("내통장 결제-변경", BASE_URL + "/std/phoneNumChangeAuthView.do","",false, activeIcon =  false, showHeader =  false, showBackBtn =  false, showHomeBtn =  false,move = false, "type_sub"),
        UrlData("신용/체크카드", BASE_URL + "/v3/smart/payment.jsp","",false, activeIcon =  false, showHeader =  false, showBackBtn =  false, showHomeBtn =  false,move = false, "type_sub"),
        UrlData("계좌이체", BASE_URL + "/v3/smart/payment.jsp","",false, activeIcon =  false, showHeader =  false, showBackBtn =  false, showHomeBtn =  false,move = false, "type_sub"),
        UrlData("가상계좌", BASE_URL + "/v3/smart/payment.jsp","",false, activeIcon =  false, showHeader =  false, showBackBtn = false, showHomeBtn = false,move = false, "type_sub"),
        UrlData("네이버페이", "https://m.pay.naver.com","",false, activeIcon =  false, showHeader =  false, showBackBtn = false, showHomeBtn = false,move = false, "type_sub"),
        UrlData("페이코", BASE_URL + "/order/order/orderForm.do","",false, activeIcon =  false, showHeader =  false, showBackBtn = false, showHomeBtn = false,move = false, "type_sub"),
        UrlData("카카오페이", "https://online-pay.kakao.com","",false, activeIcon =  false, showHeader =  false, showBackBtn = false, showHomeBtn = false,move = false, "type_sub"),
        UrlData("주문완료", BASE_URL + "/order/order/orderFinish.do","주문완료",false, activeIcon =  false, showHeader =  false, showBackBtn =  false, showHomeBtn =  false,move = false, "type_sub"),
        UrlData("네이버-1", BASE_URL + "/secure/naverAuth.do","",false, activeIcon =  false, showHeader =  false, showBackBtn = false, showHomeBtn = false,move = false, "type_sub"),
        UrlData("네이버-2", "https://nid.naver.com/oauth2.0/authorize","",false, activeIcon =  false, showHeader =  false, showBackBtn = false, showHomeBtn = false,move = false, "type_sub"),
        UrlData("카카오-1", BASE_URL + "/secure/kakaoAuthInfo.do","",false, activeIcon =  false, showHeader =  false, showBackBtn = false, showHomeBtn = false,move = false, "type_sub"),
        UrlData("카카오-2", BASE_URL + "/secure/snsLoginProc.do","",false, activeIcon =  false, showHeader =  false, showBackBtn = false, showHomeBtn = false,move = false, "type_sub"),
        UrlData("새벽 배송 지역 찾기", BASE_URL + "/common/zipSearch.do?confirmDeli=Y&lorlaZoDelivery=Y","새벽 배송 지역 찾기",true, activeIcon =  false, showHeader =  false, showBackBtn =  false, type = "type_sub"),
        UrlData("고객센터", BASE_URL + "/customer/main.do","고객센터",true, activeIcon =  false, showHeader =  false, showBackBtn =  false, type = "type_sub"),
        UrlData("공지사항", BASE_URL + "/customer/notice.do","공지사항",true, activeIcon =  false, showHeader =  false, showBackBtn =  false, type = "type_sub"),
        UrlData("사업자등록", BASE_URL + "/member/join/initBusinessCert.do","",false, activeIcon =  false, showHeader =  false, showBackBtn =  false, showHomeBtn =  false,move = false, "type_sub"),
        UrlData("개인정보변경", BASE_URL + "/mypage/myInfo.do","개인정보변경",true, activeIcon =  false, showHeader =  false, showBackBtn =  false, move = false, type = "type_sub"),
        UrlData("이용약관", BASE_URL + "/customer/service.do","이용약관",true, activeIcon =  false, showHeader =  false, showBackBtn =  false, type = "type_sub"),
        UrlData("개인정보처리방침", BASE_URL + "/customer/privacy.do","개인정보처리방침",true, activeIcon =  false, showHeader =  false, showBackBtn =  false, type = "type_sub"),
        UrlData("사업자정보확인", "https://www.ftc.go.kr/bizCommPop.do?","",false, activeIcon =  false, showHeader =  false, showBackBtn =  false, showHomeBtn =  false,move = false, "type_sub"),
        UrlData("자주하는 질문", BASE_URL + "/customer/faq.do","자주하는 질문",true, activeIcon =  false, showHeader =  false, showBackBtn =  false, type = "type_sub"),
        UrlData("나의 문의내역", BASE_URL + "/mypage/my_counsel.do","나의 문의내역",true, activeIcon =  false, showHeader =  false, showBackBtn =  false, type = "type_sub"),
        UrlData("1:1문의", BASE_URL + "/customer/counsel.do","1:1문의",true, activeIcon =  false, showHeader = false, showBackBtn =  false, move = false, type = "type_sub"),
        UrlData("쿠폰", BASE_URL + "/benefit/benefit_coupon.do","쿠폰",true, activeIcon =  false, showHeader =  true, showBackBtn =  true, move = false, type = "type_sub"),
        UrlData("쇼핑이용권", BASE_URL + "/benefit/shopping.do","쇼핑이용권",true, activeIcon =  false, showHeader =  true, showBackBtn =  true, type = "type_sub"),
        UrlData("이벤트", BASE_URL + "/event/main.do","이벤트",true, activeIcon =  false, showHeader =  true, showBackBtn =  true, type = "type_sub"),
        UrlData("당첨자 발표", BASE_URL + "/benefit/winList.do","당첨자 발표",true, activeIcon =  false, showHeader =  true, showBackBtn =  true, type = "type_sub"),
        UrlData("이벤트-상세", BASE_URL + "/event/affiliatesForm.do?","이벤트",true, activeIcon =  false, showHeader = false, showBackBtn =  false, type = "type_sub"),
        UrlData("출석체크", BASE_URL + "/event/relayCheck.do","출석체크",true, activeIcon =  false, showHeader =  false, showBackBtn = false, type = "type_sub"),
        UrlData("체험단 리뷰", BASE_URL + "/event/reviewList.do","체험단 리뷰",true, activeIcon =  false, showHeader =  true, showBackBtn = true, type = "type_sub"),
        UrlData("반품/교환 조회", BASE_URL + "/mypage/myReturnList.do","취소/반품/교환 조회",true, activeIcon =  false, showHeader =  true, showBackBtn =  true, type = "type_sub"),
        UrlData("반품/교환 신청", BASE_URL + "/mypage/myReturnExchangeRequest.do","반품/교환 신청",true, activeIcon =  false, showHeader =  true, showBackBtn =  true, type = "type_sub"),
        UrlData("찜목록", BASE_URL + "/mypage/wishList.do","찜목록",true, activeIcon =  false, showHeader =  true, showBackBtn = true, type = "type_sub"),
        UrlData("이벤트 참여현황", BASE_URL + "/mypage/myEvent.do","이벤트 참여현황",true, activeIcon =  false, showHeader =  true, showBackBtn =  true, type = "type_sub"),
        UrlData("환불계좌 관리", BASE_URL + "/mypage/myRefund.do","환불계좌 관리",true, activeIcon =  false, showHeader =  true, showBackBtn =  true, move = false, type = "type_sub"),
        UrlData("배송지 관리", BASE_URL + "/mypage/delivery.do","배송지 관리",true, activeIcon =  false, showHeader =  true, showBackBtn =  true, move = false, type = "type_sub"),
        UrlData("SNS계정 연결관리", BASE_URL + "/mypage/mySNSInfo.do","SNS계정 연결관리",true, activeIcon =  false, showHeader =  false, showBackBtn =  false, move = false, type = "type_sub"),
        UrlData("레시피 관리", BASE_URL + "/mypage/my_recipe.do","레시피",true, activeIcon =  false, showHeader =  true, showBackBtn =  true, move = true, type = "type_sub"),
        UrlData("레시피 등록", BASE_URL + "/event/recipe/form.do","레시피 등록",true, activeIcon =  false, showHeader =  false, showBackBtn =  false, move = false, type = "type_sub"),
        UrlData("레시피 메인", BASE_URL + "/event/recipe/main_recipe.do","레시피",true, activeIcon =  false, showHeader =  true, showBackBtn =  true, move = true, type = "type_sub"),
        UrlData("레시피 상세", BASE_URL + "/event/recipe/view.do","레시피 보기",true, activeIcon =  false, showHeader = false, showBackBtn =  true, move = false, type = "type_sub"),
        UrlData("비밀번호 재설정", BASE_URL + "/secure/changePw.do","비밀번호 재설정",true, activeIcon =  false, showHeader =  false, showBackBtn = false, move = false, type = "type_sub"),
        UrlData("본인인증", BASE_URL + "/secure/realAuth.do","본인인증",true, activeIcon =  true, showHeader =  false, showBackBtn = false, move = false, type = "type_sub"),
        UrlData("로그인", BASE_URL + "/secure/login.do","로그인",true, activeIcon =  false, showHeader =  false, showBackBtn = false, move = false, type = "type_sub"),
        UrlData("아이디찾기", BASE_URL + "/secure/findId.do","아이디 찾기",true, activeIcon =  false, showHeader =  false, showBackBtn = false, move = false, type = "type_sub"),
        UrlData("비밀번호찾기", BASE_URL + "/secure/findPw.do","비밀번호 찾기",true, activeIcon =  false, showHeader =  false, showBackBtn = false, move = false, type = "type_sub"),
        UrlData("회원가입", BASE_URL + "/member/join/step4.do","회원가입",true, activeIcon =  false, showHeader =  false, showBackBtn = false, move = false, type = "type_sub"),
        UrlData("회원가입", BASE_URL + "/member/join/step1.do","회원가입",true, activeIcon =  false, showHeader =  false, showBackBtn = false, move = false, type = "type_sub"),
        UrlData("회원가입", BASE_URL + "/member/join/join.do","회원가입",true, activeIcon =  false, showHeader =  false, showBackBtn = false, move = false, type = "type_sub"),
        UrlData("비회원주문하기", BASE_URL + "/secure/nonmember.do","비회원 주문하기",true, activeIcon =  false, showHeader =  false, showBackBtn =  false, move = false, type = "type_sub"),
        UrlData("비회원주문조회", BASE_URL + "/secure/findOrder.do","비회원 주문조회",true, activeIcon =  false, showHeader =  false, showBackBtn =  false, move = false, type = "type_sub"),
        UrlData("적립금", BASE_URL + "/mypage/myPoint.do","적립금",true, activeIcon =  false, showHeader =  true, showBackBtn = true, type = "type_sub"),
        UrlData("복지포인트", BASE_URL + "/mypage/myStaffPointWelfare.do","복지포인트",true, activeIcon =  false, showHeader =  true, showBackBtn = true, type = "type_sub"),
        UrlData("ISMS", "isms.kisa.or.kr/main/ispims/intro","",true, activeIcon =  false, showHeader =  false, showBackBtn =  false, showHomeBtn =  true,move = false, "type_sub"),
    )

    /**
     * Resolves a URL to its display settings by scanning mainMenus and then subMenus, returning
     * the first entry whose url occurs as a substring of the argument. Matching is case-sensitive
     * and ignores position, so a fragment that appears inside a query value also counts. The
     * function never returns null: a URL that matches nothing gets a newly built entry labelled
     * 미확인 with all flags false, type_sub, and the URL itself as its url.
     */
    fun findMenuItem(url: String): UrlData {

        // Searched first, so tab pages win over sub pages. For example, BASE_URL +
        // /display/best100.do?sort=1 returns the 베스트 entry without reaching subMenus.
        for(item in mainMenus){
            // The direction of the test matters: the stored fragment must lie inside the full URL,
            // not the reverse. That is why fragments can leave out query values and still match
            // longer URLs.
            if(url.contains(item.url)){
                // Returns the list element itself, so repeated lookups of the same URL yield the
                // same instance.
                return item
            }
        }
        // Reached only when no main entry matched. Order within this list decides ties: BASE_URL +
        // /order/order/orderForm.do appears under two labels, and the earlier entry is always the
        // result.
        for(item in subMenus){
            // The same substring rule as for mainMenus. Sub fragments built from BASE_URL only
            // match URLs that start with that same base text at some position.
            if(url.contains(item.url)){
                return item
            }
        }
        // No known menu matches this URL
        return UrlData("미확인", url, "", false,
            activeIcon = false,
            showHeader = false, showBackBtn = false, showHomeBtn = false, move = false, "type_sub")
    }

    /**
     * Answers whether a URL belongs to a menu by checking the externally supplied menuData first
     * and then mainMenus. subMenus is not consulted, so a URL that findMenuItem maps to a sub
     * entry can still give false here. With menuData empty, BASE_URL + /mypage/main.do gives false
     * while BASE_URL + /display/best100.do gives true.
     */
    fun isMenuUrl(url: String): Boolean{

        // The for loop takes its iterator from the list held at the moment the loop starts. If
        // menuData is reassigned during the call, this pass still walks the old list.
        for(item in menuData){
            // The same case-sensitive substring rule as findMenuItem, applied to MenuData.url.
            if(url.contains(item.url)){
                // Stops at the first hit; later entries and mainMenus are not examined.
                return true
            }
        }

        // Lets tab pages count as menu URLs even before menuData has been filled.
        for(item in mainMenus){
            if(url.contains(item.url)){
                return true
            }
        }

        // Reached only when neither list has a fragment inside the URL.
        return false
    }

    /**
     * A substring test against homeUrls in which the first hit ends the loop. Because
     * Const.HOME_URL and Const.MY_PAGE_URL are used as fragments, any URL that contains either of
     * those strings also counts as home.
     */
    fun isHomeUrl(url: String): Boolean {
        for (item in homeUrls) {
            // A stored id only needs to be a prefix of the id in the URL. BASE_URL +
            // /category/main.do?cate_id=02110040&sort=new gives true, and so would
            // cate_id=021100401, while cate_id=02110041 gives false.
            if (url.contains(item)) {
                return true
            }
        }
        // Reached when none of the seven strings occurs anywhere in the URL.
        return false
    }

    /**
     * Decides whether a URL belongs to a live page with the same first-match substring scan, this
     * time over liveMenus. Every entry there carries type_d_live and only url is compared, so the
     * repeated DLiveClip label has no effect on the answer.
     */
    fun isLiveUrl(url: String): Boolean {
        for (item in liveMenus) {
            if (url.contains(item.url)) {
                return true
            }
        }
        // Reached when no live fragment occurs in the URL, which includes any URL whose host text
        // is absent from all four entries.
        return false
    }

}
