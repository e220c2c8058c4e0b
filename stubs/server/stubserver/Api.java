// Part of the stand-in for the app's backend and sign-in server, used by tests and the start.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import stubserver.Store.*;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** The endpoints: each one works on the Store and returns the reply's data (beans as maps). */
class Api {

    /** A refusal: the reply carries status_code and msg. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static class NotFound extends RuntimeException {
    }

    /** One uploaded file part. */
    static class Part {
        String name, filename;
        byte[] data;
    }

    private final Store s;
    private final String baseUrl;
    private final Gson gson;

    Api(Store store, String baseUrl, Gson gson) {
        this.s = store;
        this.baseUrl = baseUrl;
        this.gson = gson;
    }

    static Fail fail(String msg) {
        return new Fail(0, msg);
    }

    // ---- sign-in (SSO) ----

    Object authorize(Map<String, String> p) {
        if (!s.appKey.equals(p.get("appKey"))) throw new Fail(1001, "AppKey错误");
        if (!s.appSecret.equals(p.get("appSecret"))) throw new Fail(1002, "AppSecret错误");
        Account a = s.account(p.get("account"));
        if (a == null) throw new Fail(4001, "账户不存在，您是否输入有误？");
        if (!a.password.equals(p.get("password"))) throw new Fail(4002, "密码错误，您是否输入有误？");
        String token = newToken();
        s.tokens.put(token, a.account);
        return m("accessToken", token, "account", a.account);
    }

    // ---- /api/v1.0/... ----

    Object call(String ep, Account me, Map<String, String> p, List<Part> parts) {
        switch (ep) {
            case "user/info":
                return m("userGUID", me.userGUID, "userName", me.userName, "ownerName", me.ownerName,
                        "mobile", me.mobile, "logo", fileUrl(me.logo));
            case "app/zj/android/version":
                return version(p);
            case "file/upload":
                return upload(parts);
            case "file/url":
                return fileToken(existingFile(p.get("fileGUID")));
            case "region/district/list":
                return districts(p.get("bizType"));
            case "region/town/list":
                return towns(district(p.get("districtGUID")));
            case "housing/verify/apply/add":
                return applyAdd(me, p);
            case "housing/verify/apply/id":
                return applyInfo(myApply(me, p.get("housingVerificationApplyGUID")));
            case "housing/verify/apply/questions/list":
                return questions(s.house(myApply(me, p.get("housingVerificationApplyGUID")).propertyRightGUID));
            case "housing/verify/apply/questions/answer":
                return answer(me, p);
            case "housing/verify/apply/result/id":
                return result(me, myHouse(me, p.get("housingVerificationGUID")));
            case "housing/verify/list":
                return verifiedList(me, p.get("keyword"));
            case "housing/verify/id":
                return houseVerification(myHouse(me, p.get("housingVerificationGUID")));
            case "housing/entrust_agreement/biz/list":
                myHouse(me, p.get("housingVerificationGUID"));
                return m("bizGUID", s.biz.bizGUID, "bizName", s.biz.bizName, "bizMergeds", s.biz.bizMergeds);
            case "task/biz_owners/list":
                return owners(p.get("bizGUID"), p.get("districtGUID"));
            case "housing/entrust_agreement/add":
                return agreementAdd(me, p);
            case "housing/entrust_agreement/doc/list":
                return docs(mine(me, p.get("housingSaleEntrustAgreementGUID")));
            case "task/biz_file/add":
                return docAdd(mine(me, p.get("instanceGUID")), p.get("files"));
            case "task/biz_file/del":
                return docDel(mine(me, p.get("instanceGUID")), p.get("fileGUIDs"));
            case "housing/entrust_agreement/register":
                return register(mine(me, first(p, "housingSaleEntrustAgreementGUID", "HousingSaleEntrustAgreementGUID")));
            case "housing/entrust_agreement/gallery/photo/list":
                return gallery(mine(me, p.get("housingSaleEntrustAgreementGUID")));
            case "housing/entrust_agreement/gallery/photo/add":
                return galleryAdd(mine(me, p.get("instanceGUID")), p.get("files"));
            case "housing/entrust_agreement/gallery/photo/del":
                return galleryDel(mine(me, p.get("housingSaleEntrustAgreementGUID")), p.get("fileGUIDs"));
            case "housing/housinglisting/id":
                Agreement a = mine(me, p.get("housingSaleEntrustAgreementGUID"));
                return a.listing == null ? null : listing(a);
            case "housing/housinglisting/update":
                return listingUpdate(mine(me, first(p, "HousingSaleEntrustAgreementGUID", "housingSaleEntrustAgreementGUID")), p);
            case "housing/entrust_agreement/list":
                return agreementList(me, p);
            case "user/task/summary":
                return summary(me);
            case "share/housinglisting/get_share_info":
                return shareInfo(me, mine(me, p.get("housingSaleEntrustAgreementGUID")));
            default:
                throw new NotFound();
        }
    }

    // ---- version and files ----

    private Object version(Map<String, String> p) {
        int current = toInt(p.get("version_code"), 0);
        Version v = s.version;
        s.versionChecks++;
        return m("newVersion", v.newVersion, "newVersionCode", v.newVersionCode, "publishTime", v.publishTime,
                "updateLog", v.updateLog, "compatibleVersionCode", v.compatibleVersionCode,
                "apkPath", fileUrl(v.apkFileGUID), "timeStamp", System.currentTimeMillis(),
                "hasNewVersion", v.newVersionCode > current);
    }

    private Object upload(List<Part> parts) {
        List<Part> files = new ArrayList<>();
        for (Part part : parts) if (part.filename != null) files.add(part);
        if (files.isEmpty()) throw fail("请选择要上传的文件");
        for (Part f : files)
            if (f.data.length > s.maxUploadBytes) throw fail("文件“" + f.filename + "”超过大小限制（" + s.maxUploadBytes / 1024 + "KB）");
        List<Object> out = new ArrayList<>();
        for (Part f : files) {
            s.uploadCount++;
            out.add(fileToken(s.addFile(null, f.filename.isEmpty() ? f.name : f.filename, f.data).fileGUID));
        }
        return out;
    }

    private String existingFile(String guid) {
        if (guid == null || s.file(guid) == null) throw fail("文件不存在");
        return guid;
    }

    /** A FileAccessToken: a new access token for the file and its URL on this server. */
    Map<String, Object> fileToken(String fileGUID) {
        String token = newToken();
        s.fileTokens.put(token, fileGUID);
        String url = baseUrl + "/files/" + fileGUID + "?token=" + token;
        return m("accessToken", token, "fileGUID", fileGUID, "httpUrl", url, "httpsUrl", url);
    }

    String fileUrl(String fileGUID) {
        return (String) fileToken(fileGUID).get("httpUrl");
    }

    // ---- regions, business ----

    private Object districts(String bizType) {
        List<Object> out = new ArrayList<>();
        for (District d : s.districts)
            if (bizType == null || bizType.isEmpty() || d.bizTypes.contains(toInt(bizType, -1)))
                out.add(m("districtGUID", d.districtGUID, "districtName", d.districtName, "stopFlag", d.stopFlag));
        return out;
    }

    private District district(String guid) {
        District d = s.district(guid);
        if (d == null) throw fail("所选区县不存在");
        return d;
    }

    private Object towns(District d) {
        List<Object> out = new ArrayList<>();
        for (Town t : d.towns)
            out.add(m("districtGUID", d.districtGUID, "townGUID", t.townGUID, "townName", t.townName,
                    "stopUseFlag", t.stopUseFlag, "orderNo", out.size() + 1));
        return out;
    }

    private Object owners(String bizGUID, String districtGUID) {
        if (!s.biz.bizGUID.equals(bizGUID)) throw fail("业务不存在");
        List<Object> out = new ArrayList<>();
        for (Owner o : s.biz.owners)
            if (o.districtGUID.equals(districtGUID)) out.add(m("targetOwnerGUID", o.targetOwnerGUID, "targetOwnerName", o.targetOwnerName));
        return out;
    }

    // ---- verification ----

    private Object applyAdd(Account me, Map<String, String> p) {
        String districtGUID = p.get("districtGUID");
        if (districtGUID == null || districtGUID.isEmpty()) throw fail("请选择房源坐落区");
        District d = district(districtGUID);
        if (d.stopFlag) throw fail(d.districtName + "已暂停受理房屋核验");
        String no = trim(p.get("propertyRightCertificateNo")), name = trim(p.get("obligeeName"));
        House house = null;
        Certificate cert = null;
        for (House h : s.houses)
            for (Certificate c : h.certificates)
                if (h.districtGUID.equals(districtGUID) && c.propertyRightCertificateNo.equals(no)) {
                    house = h;
                    cert = c;
                }
        if (house == null) throw fail("在" + d.districtName + "未找到产权证号为“" + no + "”的房屋，请核对后再试");
        boolean named = false;
        for (Obligee o : cert.rightObligees) named |= o.obligeeName.equals(name);
        if (!named) throw fail("权利人“" + name + "”与产权证登记信息不符");
        double area;
        try {
            area = Double.parseDouble(trim(p.get("buildingArea")));
        } catch (NumberFormatException e) {
            throw fail("建筑面积格式不正确");
        }
        if (Math.abs(area - house.buildingArea) > 0.005) throw fail("建筑面积与登记信息不符");
        if (house.housingVerificationGUID != null) throw fail("该房屋已通过核验，核验码：" + house.verificationCode);
        Apply a = new Apply();
        a.housingVerificationApplyGUID = UUID.randomUUID().toString();
        a.account = me.account;
        a.propertyRightGUID = house.propertyRightGUID;
        a.createDate = now();
        a.transactorID = p.get("transactorID");
        a.transactorMobile = p.get("transactorMobile");
        s.applies.add(a);
        return m("housingVerificationApplyGUID", a.housingVerificationApplyGUID, "housingVerificationGUID", null);
    }

    private Apply myApply(Account me, String guid) {
        Apply a = s.apply(guid);
        if (a == null || !a.account.equals(me.account)) throw fail("核验申请不存在");
        return a;
    }

    private Object applyInfo(Apply a) {
        House h = s.house(a.propertyRightGUID);
        List<Object> rights = new ArrayList<>();
        for (Certificate c : h.certificates)
            for (Obligee o : c.rightObligees)
                rights.add(m("obligeeName", o.obligeeName, "propertyRightCertificateNo", c.propertyRightCertificateNo,
                        "commonWay", o.commonWay, "rightPercent", o.rightPercent));
        Object unit = m("located", h.located, "housingUseName", h.useName, "roomNumber", h.roomNumber,
                "buildingArea", num(h.buildingArea), "casingArea", num(h.casingArea), "rightState", h.rightState,
                "restrictedState", h.restrictedState, "sealUpState", h.sealUpState, "mortgageState", h.mortgageState);
        return m("districtGUID", h.districtGUID, "housingVerificationApplyGUID", a.housingVerificationApplyGUID,
                "dealLocated", h.located, "dealBuildingArea", h.buildingArea, "dealCasingArea", h.casingArea,
                "bizGUID", s.biz.bizGUID, "bizMergedGUID", null, "rights", rights, "units", Collections.singletonList(unit));
    }

    private Object questions(House h) {
        List<Object> out = new ArrayList<>();
        for (Question q : h.questions) {
            List<Object> answers = new ArrayList<>();
            for (Answer a : q.answers)
                answers.add(m("answerGUID", a.answerGUID, "questionGUID", q.questionGUID, "prefix", a.prefix,
                        "answerName", a.answerName, "selectedTip", a.selectedTip, "exclusionValue", a.exclusionValue,
                        "orderNo", answers.size() + 1));
            out.add(m("questionGUID", q.questionGUID, "questionName", q.questionName, "orderNo", out.size() + 1,
                    "optionType", q.optionType, "housingVerificationAnswers", answers));
        }
        return out;
    }

    private Object answer(Account me, Map<String, String> p) {
        Apply a = myApply(me, p.get("housingVerificationApplyGUID"));
        if (a.passed != null) throw fail("该核验申请已提交过答案");
        House h = s.house(a.propertyRightGUID);
        if (h.housingVerificationGUID != null) throw fail("该房屋已通过核验，核验码：" + h.verificationCode);
        Set<String> chosen = split(p.get("answerGUIDs"));
        String reason = null;
        for (int i = 0; i < h.questions.size() && reason == null; i++) {
            Question q = h.questions.get(i);
            Set<String> right = new HashSet<>(), picked = new HashSet<>();
            for (Answer x : q.answers) {
                if (x.right) right.add(x.answerGUID);
                if (chosen.contains(x.answerGUID)) picked.add(x.answerGUID);
            }
            if (picked.isEmpty()) reason = "第" + (i + 1) + "题“" + q.questionName + "”未作答，核验未通过";
            else if (!picked.equals(right)) reason = "第" + (i + 1) + "题“" + q.questionName + "”回答错误，核验未通过";
        }
        a.passed = reason == null;
        a.notPassReason = reason;
        if (a.passed) {
            h.housingVerificationGUID = UUID.randomUUID().toString();
            h.verificationCode = new SimpleDateFormat("yyMMdd").format(new Date()) + String.format("%04d", ++s.codeSeq);
            h.verificationPassDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 90L * 86400000L));
            h.verifiedBy = me.account;
        }
        return m("isPassed", a.passed, "notPassReason", reason, "housingVerificationGUID", a.passed ? h.housingVerificationGUID : null);
    }

    /** A house that this agent verified. */
    private House myHouse(Account me, String housingVerificationGUID) {
        House h = s.houseByVerification(housingVerificationGUID);
        if (h == null || !me.account.equals(h.verifiedBy)) throw fail("核验记录不存在");
        return h;
    }

    private Object result(Account me, House h) {
        District d = s.district(h.districtGUID);
        boolean listed = false;
        for (Agreement a : agreementsOf(h)) listed |= a.state == 3;
        return m("housingVerificationGUID", h.housingVerificationGUID, "createUserGUID", me.userGUID,
                "districtName", d.districtName, "districtGUID", d.districtGUID, "compoundName", h.compoundName,
                "totalLayers", h.totalLayers, "locationLayer", h.locationLayer, "buildingArea", num(h.buildingArea),
                "housingUseName", h.useName, "isHaveRight", h.rightState == 0, "isSealUp", h.sealUpState == 1,
                "isRestricted", h.restrictedState == 1, "isMortgaged", h.mortgageState == 1, "isLeased", h.leasedState == 1,
                "verificationCode", h.verificationCode, "verificationPassTime", h.verificationPassDate,
                "isHaveRightName", h.rightState == 0 ? "有" : "无", "isSealUpName", h.sealUpState == 1 ? "有" : "无",
                "isRestrictedName", h.restrictedState == 1 ? "有" : "无", "isMortgagedName", h.mortgageState == 1 ? "有" : "无",
                "isLeasedName", h.leasedState == 1 ? "有" : "无", "publishState", listed ? "1" : "0", "scanUrl", scanUrl(h));
    }

    private String scanUrl(House h) {
        return baseUrl + "/verify/" + h.verificationCode;
    }

    /** Verified houses of the agent that are free for an agreement (none, or only a pending one). */
    private Object verifiedList(Account me, String keyword) {
        List<Object> out = new ArrayList<>();
        for (House h : s.houses) {
            if (!me.account.equals(h.verifiedBy)) continue;
            boolean taken = false;
            for (Agreement a : agreementsOf(h)) taken |= a.state >= 2;
            if (!taken && matches(keyword, h.verificationCode, h.located, h.compoundName, certNos(h), obligeeNames(h)))
                out.add(houseVerification(h));
        }
        return out;
    }

    private Object houseVerification(House h) {
        District d = s.district(h.districtGUID);
        List<Object> certs = new ArrayList<>();
        for (Certificate c : h.certificates)
            certs.add(m("certificateGUID", c.certificateGUID, "propertyRightCertificateNo", c.propertyRightCertificateNo,
                    "certificateTypeCode", c.certificateTypeCode, "rightObligees", obligees(c)));
        return m("dealLocated", h.located, "dealBuildingArea", num(h.buildingArea), "dealCasingArea", num(h.casingArea),
                "dealHousingUseName", h.useName, "dealBuildingStructureName", h.structureName,
                "dealTotalLayers", h.totalLayers, "dealLocationLayer", h.locationLayer,
                "allObligeeNames", obligeeNames(h), "housingVerificationGUID", h.housingVerificationGUID,
                "verificationCode", h.verificationCode, "verificationPassDateStr", h.verificationPassDate,
                "propertyRightGUID", h.propertyRightGUID, "districtGUID", d.districtGUID, "districtName", d.districtName,
                "certificates", certs, "verificationPublishType", 1, "allCertificates", certNos(h));
    }

    private List<Object> obligees(Certificate c) {
        List<Object> out = new ArrayList<>();
        for (Obligee o : c.rightObligees) out.add(m("obligeeName", o.obligeeName, "idType", o.idType, "idNo", o.idNo));
        return out;
    }

    private String obligeeNames(House h) {
        List<String> names = new ArrayList<>();
        for (Certificate c : h.certificates) for (Obligee o : c.rightObligees) names.add(o.obligeeName);
        return String.join("、", names);
    }

    private String certNos(House h) {
        List<String> nos = new ArrayList<>();
        for (Certificate c : h.certificates) nos.add(c.propertyRightCertificateNo);
        return String.join(",", nos);
    }

    // ---- agreements ----

    private List<Agreement> agreementsOf(House h) {
        List<Agreement> out = new ArrayList<>();
        for (Agreement a : s.agreements) if (a.housingVerificationGUID.equals(h.housingVerificationGUID)) out.add(a);
        return out;
    }

    /** An agreement of this agent. */
    private Agreement mine(Account me, String guid) {
        Agreement a = guid == null ? null : s.agreement(guid);
        if (a == null || !a.account.equals(me.account)) throw fail("委托记录不存在");
        return a;
    }

    private Object agreementAdd(Account me, Map<String, String> p) {
        House h = myHouse(me, p.get("housingVerificationGUID"));
        if (!s.biz.bizGUID.equals(p.get("bizGUID"))) throw fail("业务不存在");
        BizMerged bm = bizMerged(p.get("bizMergedGUID"));
        if (bm == null) throw fail("请选择委托方式");
        if (bm.disabled) throw fail("委托方式“" + bm.bizMergedName + "”已停用，请选择其他委托方式");
        if (!h.districtGUID.equals(p.get("targetDistrictGUID"))) throw fail("委托区域与房屋坐落区不一致");
        Owner owner = null;
        for (Owner o : s.biz.owners)
            if (o.targetOwnerGUID.equals(p.get("targetOwnerGUID")) && o.districtGUID.equals(h.districtGUID)) owner = o;
        if (owner == null) throw fail("请选择主管单位");
        if (s.town(s.district(h.districtGUID), p.get("townGUID")) == null) throw fail("请选择街道");
        Date start = date(p.get("entrustStartDate")), end = date(p.get("entrustEndDate"));
        if (date(p.get("entrustSigningTime")) == null) throw fail("请选择签订日期");
        if (start == null || end == null) throw fail("请选择委托期限");
        if (end.before(start)) throw fail("委托结束日期不能早于开始日期");
        JsonObject ob;
        try {
            ob = JsonParser.parseString(p.get("obligeeInfo")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw fail("委托人信息格式不正确");
        }
        EntrustObligee eo = new EntrustObligee();
        eo.obligeeName = str(ob, "obligeeName");
        eo.idNo = str(ob, "idNo");
        eo.mobile = str(ob, "mobile");
        eo.idType = toInt(str(ob, "idType"), 1);
        if (eo.obligeeName.isEmpty()) throw fail("请选择委托人");
        if (eo.idNo.isEmpty()) throw fail("请输入证件号码");
        if (!eo.mobile.matches("^1\\d{10}$")) throw fail("请输入正确的手机号码");
        Agreement a = null;
        for (Agreement x : agreementsOf(h)) {
            if (x.state >= 2) throw fail("该房屋已登记委托，不能重复委托");
            a = x;
        }
        if (a == null) {
            a = new Agreement();
            a.housingSaleEntrustAgreementGUID = UUID.randomUUID().toString();
            a.account = me.account;
            a.housingVerificationGUID = h.housingVerificationGUID;
            a.createDate = now();
            s.agreements.add(a);
        }
        a.bizMergedGUID = bm.bizMergedGUID;
        a.targetOwnerGUID = owner.targetOwnerGUID;
        a.townGUID = p.get("townGUID");
        a.signingDate = p.get("entrustSigningTime");
        a.entrustStartDate = p.get("entrustStartDate");
        a.entrustEndDate = p.get("entrustEndDate");
        a.obligee = eo;
        return a.housingSaleEntrustAgreementGUID;
    }

    private BizMerged bizMerged(String guid) {
        for (BizMerged b : s.biz.bizMergeds) if (b.bizMergedGUID.equals(guid)) return b;
        return null;
    }

    private Object docs(Agreement a) {
        List<Object> out = new ArrayList<>();
        for (Datum d : s.biz.datums) {
            List<Object> files = new ArrayList<>();
            for (DocFile f : a.docs)
                if (f.datumGUID.equals(d.datumGUID)) files.add(m("fileGUID", f.fileGUID, "fileName", s.file(f.fileGUID).fileName));
            out.add(m("datumGUID", d.datumGUID, "datumName", d.datumName, "templateExistsFlag", d.templateExistsFlag, "datumFiles", files));
        }
        return out;
    }

    private Object docAdd(Agreement a, String filesJson) {
        List<DocFile> add = new ArrayList<>();
        for (JsonElement e : jsonArray(filesJson)) {
            DocFile f = new DocFile();
            f.datumGUID = str(e.getAsJsonObject(), "datumGUID");
            f.fileGUID = existingFile(str(e.getAsJsonObject(), "fileGUID"));
            boolean known = false;
            for (Datum d : s.biz.datums) known |= d.datumGUID.equals(f.datumGUID);
            if (!known) throw fail("该业务不需要此资料");
            f.bizFileGUID = UUID.randomUUID().toString();
            add.add(f);
        }
        a.docs.addAll(add);
        List<Object> out = new ArrayList<>();
        for (DocFile f : add) out.add(m("fileGUID", f.fileGUID, "bizFileGUID", f.bizFileGUID));
        return m("instanceGUID", a.housingSaleEntrustAgreementGUID, "bizFiles", out);
    }

    private Object docDel(Agreement a, String fileGUIDs) {
        Set<String> del = split(fileGUIDs);
        int before = a.docs.size();
        for (int i = a.docs.size() - 1; i >= 0; i--) if (del.contains(a.docs.get(i).fileGUID)) a.docs.remove(i);
        if (before == a.docs.size()) throw fail("未找到要删除的文件");
        return before - a.docs.size();
    }

    private Object register(Agreement a) {
        if (a.state >= 2) throw fail("该委托已登记");
        for (Datum d : s.biz.datums) {
            boolean has = false;
            for (DocFile f : a.docs) has |= f.datumGUID.equals(d.datumGUID);
            if (!has) throw fail("请先上传“" + d.datumName + "”");
        }
        a.state = 2;
        a.declareSubmitDate = now();
        return true;
    }

    private Object gallery(Agreement a) {
        List<Object> out = new ArrayList<>();
        for (String f : a.gallery) out.add(fileToken(f));
        return out;
    }

    private Object galleryAdd(Agreement a, String filesJson) {
        List<String> add = new ArrayList<>();
        for (JsonElement e : jsonArray(filesJson)) {
            String f = existingFile(str(e.getAsJsonObject(), "fileGUID"));
            if (!a.gallery.contains(f) && !add.contains(f)) add.add(f);
        }
        a.gallery.addAll(add);
        return add.size();
    }

    private Object galleryDel(Agreement a, String fileGUIDs) {
        int before = a.gallery.size();
        a.gallery.removeAll(split(fileGUIDs));
        if (before == a.gallery.size()) throw fail("未找到要删除的照片");
        return before - a.gallery.size();
    }

    // ---- listings ----

    private Object listing(Agreement a) {
        House h = s.houseByVerification(a.housingVerificationGUID);
        District d = s.district(h.districtGUID);
        JsonObject o = gson.toJsonTree(a.listing).getAsJsonObject();
        Town t = s.town(d, a.listing.townGUID != null ? a.listing.townGUID : a.townGUID);
        o.remove("townGUID");
        o.addProperty("housingSaleEntrustAgreementGUID", a.housingSaleEntrustAgreementGUID);
        o.addProperty("buildingArea", h.buildingArea);
        o.addProperty("totalLayers", toInt(h.totalLayers, 0));
        o.addProperty("districtGUID", d.districtGUID);
        o.add("town", gson.toJsonTree(m("townGUID", t.townGUID, "townName", t.townName, "districtGUID", d.districtGUID)));
        return o;
    }

    private Object listingUpdate(Agreement a, Map<String, String> p) {
        if (a.state < 2) throw fail("该委托尚未登记，不能保存挂牌信息");
        House h = s.houseByVerification(a.housingVerificationGUID);
        String town = p.get("townGUID");
        if (town != null && s.town(s.district(h.districtGUID), town) == null) throw fail("所选街道不属于该房屋所在区");
        Listing l = a.listing;
        if (l == null) {
            l = new Listing();
            l.housingSaleListingGUID = UUID.randomUUID().toString();
            l.townGUID = a.townGUID;
        }
        JsonObject o = gson.toJsonTree(l).getAsJsonObject();
        for (Field f : Listing.class.getFields()) {
            String k = f.getName();
            if (p.containsKey(k) && !k.equals("housingSaleListingGUID") && !k.equals("publishDate")) o.addProperty(k, p.get(k));
        }
        try {
            l = gson.fromJson(o, Listing.class);
        } catch (RuntimeException e) {
            throw fail("挂牌信息格式不正确");
        }
        if (l.publishDate == null) l.publishDate = now();
        a.listing = l;
        a.state = 3;
        return l.housingSaleListingGUID;
    }

    private Object agreementList(Account me, Map<String, String> p) {
        int type = toInt(first(p, "entrustAgreementType", "type"), 0);
        final List<Agreement> list = new ArrayList<>();
        for (Agreement a : s.agreements)
            if (a.account.equals(me.account) && (type == 0 || a.state == type) && matchesAgreement(a, p.get("keyword"))) list.add(a);
        Collections.sort(list, (x, y) -> sortKey(y).compareTo(sortKey(x)));
        String last = p.get("lastHousingSaleEntrustAgreementGUID");
        int from = 0;
        for (int i = 0; i < list.size(); i++) if (list.get(i).housingSaleEntrustAgreementGUID.equals(last)) from = i + 1;
        int size = toInt(p.get("size"), 0);
        int to = size > 0 ? Math.min(list.size(), from + size) : list.size();
        List<Object> out = new ArrayList<>();
        for (Agreement a : list.subList(from, to)) out.add(agreement(a));
        return out;
    }

    /** Newest first: a listed agreement by its publish date, the others by their creation. */
    private String sortKey(Agreement a) {
        String date = a.state == 3 && a.listing != null ? a.listing.publishDate : a.createDate;
        return date + String.format("%06d", s.agreements.indexOf(a));
    }

    private boolean matchesAgreement(Agreement a, String keyword) {
        House h = s.houseByVerification(a.housingVerificationGUID);
        District d = s.district(h.districtGUID);
        Town t = s.town(d, a.townGUID);
        return matches(keyword, h.verificationCode, h.located, h.compoundName, certNos(h), obligeeNames(h),
                a.obligee == null ? "" : a.obligee.obligeeName, a.housingSaleEntrustAgreementGUID, d.districtName, t == null ? "" : t.townName,
                a.listing == null ? "" : a.listing.compoundName);
    }

    private Object agreement(Agreement a) {
        House h = s.houseByVerification(a.housingVerificationGUID);
        District d = s.district(h.districtGUID);
        Town t = s.town(d, a.townGUID);
        BizMerged bm = bizMerged(a.bizMergedGUID);
        String owner = null;
        for (Owner o : s.biz.owners) if (o.targetOwnerGUID.equals(a.targetOwnerGUID)) owner = o.targetOwnerName;
        Date end = date(a.entrustEndDate);
        boolean valid = end == null || end.getTime() + 86400000L > System.currentTimeMillis();
        List<Object> obligees = new ArrayList<>(), images = new ArrayList<>();
        for (Certificate c : h.certificates) obligees.addAll(obligees(c));
        for (String f : a.gallery) images.add(fileToken(f));
        Object verification = m("districtGUID", d.districtGUID, "districtName", d.districtName,
                "housingVerificationGUID", h.housingVerificationGUID, "dealLocated", h.located,
                "dealArea", num(h.buildingArea), "dealCasingArea", num(h.casingArea), "dealHousingUseName", h.useName,
                "dealBuildingStructureName", h.structureName, "dealTotalLayers", h.totalLayers,
                "dealLocationLayer", h.locationLayer, "verificationCode", h.verificationCode,
                "verificationPassTime", h.verificationPassDate, "verificationPassDateStr", h.verificationPassDate,
                "verificationPublishType", a.state == 3 ? 1 : 0, "scanUrl", scanUrl(h), "propertyRightGUID", h.propertyRightGUID);
        return m("housingSaleEntrustAgreementGUID", a.housingSaleEntrustAgreementGUID, "bizGUID", s.biz.bizGUID,
                "bizMergedGUID", a.bizMergedGUID, "housingVerificationGUID", a.housingVerificationGUID,
                "housingVerificationCode", h.verificationCode, "createDate", a.createDate,
                "targetOwnerGUID", a.targetOwnerGUID, "targetOwnerName", owner,
                "districtGUID", d.districtGUID, "districtName", d.districtName,
                "entrustType", s.biz.bizMergeds.indexOf(bm) + 1, "entrustTypeName", bm == null ? null : bm.bizMergedName,
                "signingDate", a.signingDate, "entrustStartDate", a.entrustStartDate, "entrustEndDate", a.entrustEndDate,
                "declareSubmitDate", a.declareSubmitDate, "isHousingSaleListing", a.state == 3,
                "housingSaleListingGUID", a.listing == null ? null : a.listing.housingSaleListingGUID,
                "totalPrice", a.listing == null ? 0 : a.listing.totalPrice,
                "townGUID", a.townGUID, "townName", t == null ? null : t.townName, "located", h.located,
                "validity", valid ? 1 : 0, "invalidityReason", valid ? null : "该委托已于" + a.entrustEndDate + "到期",
                "verification", verification,
                "entrustObligee", a.obligee == null ? null : m("obligeeName", a.obligee.obligeeName, "mobile", a.obligee.mobile),
                "rightObligees", obligees, "images", images);
    }

    private Object summary(Account me) {
        int verified = 0, agreements = 0, listed = 0;
        for (House h : s.houses) if (me.account.equals(h.verifiedBy)) verified++;
        for (Agreement a : s.agreements)
            if (a.account.equals(me.account)) {
                agreements++;
                if (a.state == 3) listed++;
            }
        return m("totalSaleContractCount", me.saleContracts.size(), "totalVerificationCount", verified,
                "totalHousingListingCount", listed, "totalEntrustAgreementCount", agreements);
    }

    private Object shareInfo(Account me, Agreement a) {
        if (a.state != 3) throw fail("该房源尚未挂牌，暂不能分享");
        House h = s.houseByVerification(a.housingVerificationGUID);
        Listing l = a.listing;
        String price = BigDecimal.valueOf(l.totalPrice).divide(BigDecimal.valueOf(10000)).stripTrailingZeros().toPlainString();
        String desc = h.located + "，" + l.houseType_Room + "室" + l.houseType_Hall + "厅，建筑面积" + num(h.buildingArea)
                + "平方米，总价" + price + "万元"
                + (l.housingSaleListingDescription == null || l.housingSaleListingDescription.isEmpty() ? "" : "。" + l.housingSaleListingDescription);
        return m("title", l.compoundName + " " + l.houseType_Room + "室" + l.houseType_Hall + "厅 " + price + "万",
                "description", desc, "imageUrl", fileUrl(a.gallery.isEmpty() ? me.logo : a.gallery.get(0)),
                "redirectUrl", baseUrl + "/share/housinglisting/" + l.housingSaleListingGUID);
    }

    // ---- helpers ----

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) out.put((String) kv[i], kv[i + 1]);
        return out;
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
    }

    /** A date as the app sends it (yyyy/MM/dd) or as yyyy-MM-dd; null when absent or unreadable. */
    static Date date(String s) {
        if (s == null) return null;
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd");
            f.setLenient(false);
            return f.parse(s.trim().replace('-', '/'));
        } catch (ParseException e) {
            return null;
        }
    }

    /** An area as text: 89.5 -> "89.5", 100.0 -> "100", 0 -> null. */
    static String num(double d) {
        return d == 0 ? null : BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
    }

    static int toInt(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    static String first(Map<String, String> p, String... keys) {
        for (String k : keys) if (p.get(k) != null && !p.get(k).isEmpty()) return p.get(k);
        return null;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    static JsonArray jsonArray(String json) {
        try {
            return JsonParser.parseString(json).getAsJsonArray();
        } catch (RuntimeException e) {
            throw fail("文件列表格式不正确");
        }
    }

    static Set<String> split(String list) {
        Set<String> out = new HashSet<>();
        if (list != null) for (String x : Arrays.asList(list.split(","))) if (!x.trim().isEmpty()) out.add(x.trim());
        return out;
    }

    /** True when keyword is empty or one of the texts contains it (ignoring case). */
    static boolean matches(String keyword, String... texts) {
        String k = trim(keyword).toLowerCase();
        if (k.isEmpty()) return true;
        for (String t : texts) if (t != null && t.toLowerCase().contains(k)) return true;
        return false;
    }
}
