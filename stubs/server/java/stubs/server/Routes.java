// Stand-in backend for the app's own server (tests and the start command run it).
package stubs.server;

/** The routing table: every endpoint the stand-in answers, with whether it needs a login token. */
final class Routes {

    private Routes() {
    }

    static void addAll(StandInServer server, Data data) {
        AccountApi account = new AccountApi(data);
        server.route("GET", "/user/admin/user/getPublicKey", false, account::publicKey);
        server.route("POST", "/user/api/user/verify_code", false, account::verifyCode);
        server.route("POST", "/user/api/user/register", false, account::register);
        server.route("POST", "/user/api/user/login", false, account::login);
        server.route("POST", "/user/api/user/forget_pw", false, account::forgetPassword);
        server.route("POST", "/user/api/user/logout", true, account::logout);
        server.route("GET", "/user/api/user/queryUserBaseInfo", true, account::userBaseInfo);
        server.route("GET", "/user/api/user/queryParentInfo", true, account::parentInfo);
        server.route("GET", "/user/api/user/queryTeacherInfo", true, account::teacherInfo);

        IdentityApi identity = new IdentityApi(data);
        server.route("POST", "/user/api/user/verifyInvateCode", true, identity::verifyInviteCode);
        server.route("GET", "/user/school/term/hasTask", false, identity::schoolYear);
        server.route("GET", "/user/api/user/queryRelationList", true, identity::relations);
        server.route("GET", "/user/api/subject/querySubject", true, identity::subjects);
        server.route("POST", "/user/api/user/commitParentData", true, identity::commitParentData);
        server.route("POST", "/user/api/user/commitTeacherData", true, identity::commitTeacherData);
        server.route("POST", "/user/api/user/changeClass", true, identity::changeClass);
        server.route("GET", "/user/organization/getOrganizationTree", true, identity::organizationTree);
        server.route("GET", "/user/api/user/myChildren", true, identity::myChildren);
        server.route("GET", "/user/api/user/selectMyOrganization", true, identity::mySchools);
        server.route("GET", "/user/api/school/querySchoolInfo", false, identity::schoolInfo);
        server.route("POST", "/user/api/user/modifyStudent", true, identity::modifyStudent);
        server.route("POST", "/user/api/user/modifyBaseInfo", true, identity::modifyBaseInfo);
        server.route("POST", "/user/api/user/modifyAccount", true, identity::modifyAccount);
        server.route("POST", "/user/api/user/modifyPhone", true, identity::modifyPhone);

        HomeApi home = new HomeApi(data);
        server.route("GET", "/user/api/banner/getBannerList", false, home::banners);
        server.route("GET", "/user/theme/theme/appTheme", false, home::theme);
        server.route("GET", "/user/version/queryNewVersion", false, home::version);
        server.route("GET", "/user/api/classCircle/getClassCircleStatus", true, home::classCircleStatus);

        FindApi find = new FindApi(data);
        server.route("GET", "/user/api/news/getEducationalHotspots", false, find::hotNews);
        server.route("GET", "/user/api/news/getNewsList", false, find::newsList);
        server.route("GET", "/user/api/activity/getNewActivities", false, find::activities);
        server.route("GET", "/user/api/famous_course/page", false, find::courses);
        server.route("GET", "/user/api/famous_course/type/list", false, find::courseTypes);

        ActivityApi activity = new ActivityApi(data);
        server.route("GET", "/user/admin/activity/queryClassifyList", false, activity::classifies);
        server.route("GET", "/user/api/activity/getNewActivitieDetail", false, activity::detail);
        server.route("GET", "/user/api/activity/getNewActivityTicketTypes", false, activity::ticketTypes);
        server.route("GET", "/user/api/activity/getNewActivityTickets", false, activity::tickets);
        server.context(ActivityApi.PAGE_PREFIX, activity::page);

        CourseApi course = new CourseApi(data);
        server.route("GET", "/user/api/famous_course/fangxiangjiaCourseList", false, course::onlineCourses);
        server.route("GET", "/user/api/dist/queryFamous", false, course::salesCourses);
        server.route("GET", "/distributor/syn/app/isDistGoods", false, course::distGoods);
        server.route("GET", "/user/api/famous_course/type/third_party/list", false, course::grades);
        server.route("GET", "/user/api/famous_course/type/third_party/querySubjectType", false, course::subjects);
        server.route("GET", "/user/api/famous_course/detail/get", false, course::detail);
        server.route("GET", "/user/api/oss/getVODStsToken", false, course::vodToken);
        server.route("POST", "/user/api/famous_course/saveCoursePlayRecord", true, course::savePlayRecord);
        server.route("POST", "/user/api/famous_course/deleteCoursePlayRecord", true, course::deletePlayRecord);
        server.route("GET", "/user/api/famous_course/myCourseList", true, course::myCourses);
        server.route("POST", "/user/api/famous_course/collection", true, course::collect);
        server.route("GET", "/user/api/activity/getOfflineCourseDetail", false, course::offlineDetail);
        server.route("GET", "/user/api/famous_course/getSmallDeskBusiness", false, course::smallDeskBusinesses);
        server.route("GET", "/user/api/famous_course/getSmallDeskActivities", false, course::smallDeskActivities);
        server.route("GET", "/user/api/famous_course/getSmallDeskActivityDetail", false, course::smallDeskActivity);
        server.route("GET", "/user/comment/page", false, course::comments);
        server.route("POST", "/user/api/comment/addComment", true, course::addComment);

        MineApi mine = new MineApi(data);
        server.route("GET", "/user/api/user/getCredit", true, mine::credit);
        server.route("POST", "/user/api/user/signIn", true, mine::signIn);
        server.route("GET", "/user/api/user/getCreditLog", true, mine::creditLog);
        server.route("POST", "/user/api/user/insertOnlineUser", true, mine::heartbeat);
        server.route("POST", "/user/system/saveDelayEventList", false, mine::events);

        ImApi im = new ImApi(data);
        server.route("GET", "/im/api/rong/getToken", true, im::imToken);
        server.route("GET", "/im/api/rong/getGroupList", true, im::groupList);
        server.route("GET", "/im/api/rong/getGroupDetail", true, im::groupDetail);
        server.route("GET", "/user/system/queryIndexNotice", true, im::indexNotice);
        server.route("POST", "/im/api/rong/createGroup", true, im::createGroup);
        server.route("POST", "/im/api/rong/joinGroup", true, im::joinGroup);
        server.route("POST", "/im/api/rong/quitGroup", true, im::quitGroup);
        server.route("POST", "/im/api/rong/dismissGroup", true, im::dismissGroup);
        server.route("POST", "/im/api/rong/modifyGroupName", true, im::modifyGroupName);
        server.route("GET", "/im/api/rong/getGroupImg", true, im::groupImg);

        ContactsApi contacts = new ContactsApi(data);
        server.route("GET", "/user/api/user/queryClassMembersByTeacherId", true, contacts::classMembers);
        server.route("GET", "/user/api/user/queryTeachersAndParentsByClassId", true, contacts::classTeachersAndParents);
        server.route("GET", "/user/api/school/getTeacherClass", true, contacts::teacherClasses);
        server.route("GET", "/im/api/rong/getPhoneBook", true, contacts::phoneBook);
        server.route("GET", "/user/api/user/queryTeachersByOrganId", true, contacts::departmentTeachers);
        server.route("GET", "/user/api/user/queryTeachersByPhoneOrName", true, contacts::searchTeachers);
        server.route("GET", "/user/api/user/queryUserInfoByUuidAndType", true, contacts::userInfo);
        server.route("POST", "/user/api/user/inviteToClassBook", true, contacts::inviteToClass);
        server.route("POST", "/user/api/user/inviteToSchoolBook", true, contacts::inviteToSchool);

        NoticeApi notice = new NoticeApi(data);
        server.route("GET", "/user/system/queryNoticePage", true, notice::noticePage);
        server.route("GET", "/user/system/queryNoticeDetail", true, notice::noticeDetail);
        server.route("GET", "/user/system/queryMyAllNotice", true, notice::invitationPage);
        server.route("POST", "/user/api/user/replyInvitingInform", true, notice::replyInvitation);
        server.route("GET", "/user/yuejuan/exam/queryReportNoticesLog", true, notice::reportLogs);
        server.route("POST", "/user/yuejuan/exam/setReportNoticeRead", true, notice::reportRead);
        server.route("POST", "/user/yuejuan/exam/deleteReportNotices", true, notice::reportDelete);
        server.route("POST", "/user/yuejuan/exam/createReportOrder", true, notice::createReportOrder);
        server.route("POST", "/user/yuejuan/exam/queryReportOrder", true, notice::queryReportOrder);
        server.context(NoticeApi.REPORT_PREFIX, notice::reportPage);

        InformApi inform = new InformApi(data);
        server.route("GET", "/user/api/user/querySchoolAndClassList", true, inform::schoolAndClassList);
        server.route("GET", "/user/api/user/queryAppRoles", true, inform::appRoles);
        server.route("GET", "/user/api/user/queryUserModuleList", true, inform::moduleList);
        server.route("POST", "/user/system/sendAppInform", true, inform::send);
        server.route("GET", "/user/system/showAllInforms", true, inform::received);
        server.route("GET", "/user/system/showMyInforms", true, inform::mine);
        server.route("GET", "/user/system/queryInformDetailInfoByInformId", true, inform::detail);
        server.route("GET", "/user/system/queryParentInfoListByInformId4Reply", true, inform::replies);
        server.route("POST", "/user/system/updateInform", true, inform::update);

        WorkApi work = new WorkApi(data);
        server.route("GET", "/user/api/school/getTeacherSubject", true, work::subjects);
        server.route("GET", "/user/api/school/getTeacherSubjectClass", true, work::classes);
        server.route("POST", "/user/api/task/insertTask", true, work::insert);
        server.route("GET", "/user/api/task/getTaskList", true, work::list);
        server.route("GET", "/user/api/task/getTaskDetail", true, work::detail);
        server.route("POST", "/user/api/task/deleteTask", true, work::delete);

        ScoreApi score = new ScoreApi(data);
        server.route("GET", "/user/api/school/getSchoolStatus", true, score::schoolStatus);
        server.route("GET", "/user/api/transcript/getExaminationList", true, score::examList);
        server.route("GET", "/user/api/transcript/latestExaminationDetail", true, score::latest);
        server.route("GET", "/user/api/transcript/getExaminationDetail", true, score::examDetail);
        server.route("GET", "/user/api/transcript/getYearScoreList", true, score::subjectScores);
        server.route("GET", "/user/api/user/queryYunhenStudentId", true, score::analysisId);
        server.route("GET", "/user/api/transcript/queryYunHengAddress", true, score::analysisUrl);
        server.context(ScoreApi.ANALYSIS_PREFIX, score::analysisPage);

        MarkingApi marking = new MarkingApi(data);
        server.route("GET", "/user/yuejuan/exam/queryReadOverNums", true, marking::paperNums);
        server.route("GET", "/user/yuejuan/exam/queryPaperSubjectDetail", true, marking::paperAnswer);
        server.route("POST", "/user/yuejuan/exam/submitPaperReadOver", true, marking::markAnswer);
        server.route("POST", "/user/yuejuan/exam/setPaperReadOverReading", true, marking::paperStatus);
        server.route("GET", "/user/yuejuan/readover/pageReadOver", true, marking::examPage);
        server.route("GET", "/user/yuejuan/readover/getReadOverType", true, marking::examTypes);
        server.route("GET", "/user/yuejuan/readover/getReadOverProgress", true, marking::examProgress);
        server.route("GET", "/user/yuejuan/readover/getReadOverSubject", true, marking::examSheet);
        server.route("POST", "/user/yuejuan/readover/submitScore", true, marking::submitScore);

        OrderApi orders = new OrderApi(data);
        server.route("POST", "/user/api/orderManage/createOrder", true, orders::create);
        server.route("GET", "/user/api/orderManage/getOrderList", true, orders::list);
        server.route("GET", "/user/api/orderManage/getOrderDetail", true, orders::detail);
        server.route("GET", "/user/api/orderManage/getOrderStatus", true, orders::status);
        server.route("GET", "/user/order/activity/app/getPreOrder", true, orders::payParams);
        server.route("POST", "/user/api/orderManage/cancelOrder", true, orders::cancel);
        server.route("POST", "/user/api/orderManage/applyRefund", true, orders::applyRefund);
        server.route("POST", "/user/api/orderManage/cancelRefund", true, orders::cancelRefund);
        server.route("POST", "/user/api/orderManage/deleteOrder", true, orders::delete);
        server.route("GET", "/user/api/orderManage/querySmallDeskOrders", true, orders::smallDeskOrders);
        server.route("GET", "/user/api/orderManage/querySmallDeskOrderDetail", true, orders::smallDeskOrder);
        server.route("POST", "/user/api/redeemCode/createRedeemCodeOrder", true, orders::redeem);

        BrandApi brand = new BrandApi(data);
        server.route("GET", "/user/api/school/querySchoolList", false, brand::schools);
        server.route("GET", "/user/api/school/queryRecommendSchoolList", false, brand::recommended);
        server.route("GET", "/user/api/school/querySchoolBanner", false, brand::banner);
        server.route("GET", "/user/api/school/querySchoolTeacherList", false, brand::teachers);
        server.route("GET", "/user/api/school/querySchoolTeacherInfo", false, brand::teacher);
        server.route("GET", "/user/api/school/querySchoolHonorList", false, brand::honors);
        server.route("GET", "/user/api/school/querySchoolDynamicClassify", false, brand::newsClassifies);
        server.route("GET", "/user/api/school/querySchoolDynamicList", false, brand::newsList);
        server.route("GET", "/user/api/school/querySchoolDynamicInfo", false, brand::news);
        server.route("GET", "/user/api/activity/getActivities", false, find::activities);
        server.context(BrandApi.NEWS_PREFIX, brand::newsPage);

        CommunityApi community = new CommunityApi(data);
        server.route("GET", "/user/api/classCircle/list", true, community::list);
        server.route("GET", "/user/api/classCircle/getClassCircleAndLikeCount", true, community::counts);
        server.route("GET", "/user/api/classCircle/detail", true, community::detail);
        server.route("POST", "/user/api/classCircle/create", true, community::create);
        server.route("POST", "/user/api/classCircle/delete", true, community::delete);
        server.route("POST", "/user/api/classCircle/like", true, community::like);
        server.route("POST", "/user/api/classCircle/cancelLike", true, community::cancelLike);
        server.route("POST", "/user/api/classCircle/discuss", true, community::discuss);
        server.route("POST", "/user/api/classCircle/cancelDiscuss", true, community::cancelDiscuss);

        ErrorBookApi errorBook = new ErrorBookApi(data);
        server.route("POST", "/user/api/errorBook/phoenix/studentId", true, errorBook::phoenixId);
        server.route("GET", "/user/api/errorBook/phoenix/subjectList", true, errorBook::subjects);
        server.route("GET", "/user/api/errorBook/phoenix/chapterList", true, errorBook::chapters);
        server.route("GET", "/user/api/errorBook/phoenix/questionList", true, errorBook::questions);
        server.route("POST", "/user/api/errorBook/phoenix/submit", true, errorBook::submit);
        server.route("GET", "/user/api/errorBook/phoenix/list", true, errorBook::wrongList);
        server.route("POST", "/user/api/errorBook/phoenix/export", true, errorBook::export);
        server.context(ErrorBookApi.EXPORT_PREFIX, errorBook::exportFile);
        server.route("POST", "/user/api/errorBook/savePhoenixFilePath", true, errorBook::saveFile);
        server.route("GET", "/user/api/errorBook/getPhoenixFilePath", true, errorBook::files);
        server.route("POST", "/user/api/errorBook/sendEmail", true, errorBook::sendEmail);

        MineMoreApi mineMore = new MineMoreApi(data);
        server.route("GET", "/user/api/user/address/addressList", true, mineMore::addresses);
        server.route("POST", "/user/api/user/address/addUserAddress", true, mineMore::addAddress);
        server.route("POST", "/user/api/user/address/updateUserAddress", true, mineMore::updateAddress);
        server.route("POST", "/user/api/user/address/setDefaultAddress", true, mineMore::setDefaultAddress);
        server.route("POST", "/user/api/user/address/delAddress", true, mineMore::deleteAddress);
        server.route("GET", "/user/api/redeemCode/valiadGoodsList", true, mineMore::redeemCourses);
        server.route("GET", "/user/api/user/selectMyCollection", true, mineMore::collections);
        server.route("GET", "/user/api/news/getNewsInfo", false, mineMore::newsInfo);
        server.route("POST", "/user/api/news/newsCommentFabulous", true, mineMore::likeNews);
        server.route("GET", "/user/api/news/getHotNews", false, mineMore::hotWords);
        server.route("GET", "/user/api/commonQuestion/getCommonQuestionList", false, mineMore::questions);
        server.route("GET", "/user/api/aboutUs/getAboutUs", false, mineMore::aboutUs);
        server.route("GET", "/user/api/user/getTimaActivityUrl", true, mineMore::travelUrl);
        server.route("GET", "/user/admin/schedule/queryTeacherSchedule", true, mineMore::teacherSchedule);
        server.route("GET", "/user/admin/schedule/queryClassSchedule", true, mineMore::classSchedule);
        server.context(MineMoreApi.NEWS_PREFIX, mineMore::newsPage);
        server.context(MineMoreApi.PAGE_PREFIX, mineMore::page);

        OssApi oss = new OssApi(data);
        server.route("GET", "/user/api/oss/getStsToken", true, oss::stsToken);
        server.context(oss.prefix(), oss::object);

        // real-name check
        OcrApi ocr = new OcrApi(oss);
        server.route("POST", "/user/feitian/user/ocrCertification", true, ocr::recognise);
        server.route("POST", "/user/feitian/user/updateUserIdCardNo", true, ocr::saveIdCard);
        server.context(OcrApi.BUSINESS_STATUS, ocr::businessStatus);

        // shop and distribution
        ShopApi shop = new ShopApi(data);
        server.route("POST", "/app/login", false, shop::login);
        server.route("POST", "/app/loginSmsCode", false, shop::loginSmsCode);
        server.route("GET", "/distributor/syn/app/querySystem", false, shop::systems);
        server.route("GET", "/distributor/syn/app/getUserDistInfo", false, shop::userInfo);
    }
}
