// Part of the stand-in for the app's backend and sign-in server, used by tests and the start.
package stubserver;

import com.google.gson.Gson;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

/**
 * The stand-in's in-memory data, seeded from one JSON file (the seeded fields below carry the
 * file's keys). Tests read and change it directly through the public fields and methods.
 */
public class Store {

    // ---- seeded from data.json ----
    public String appKey, appSecret;
    public Version version;
    public List<Account> accounts = new ArrayList<>();
    public List<District> districts = new ArrayList<>();
    public Biz biz;
    public List<House> houses = new ArrayList<>();
    public List<Agreement> agreements = new ArrayList<>();
    private List<ImageSeed> images = new ArrayList<>();

    // ---- made at run time ----
    /** bearer token -> account name */
    public transient Map<String, String> tokens = new HashMap<>();
    /** fileGUID -> file (uploads, seed images, the apk) */
    public transient Map<String, FileRec> files = new LinkedHashMap<>();
    /** file access token (the ?token= of a file URL) -> fileGUID */
    public transient Map<String, String> fileTokens = new HashMap<>();
    public transient List<Apply> applies = new ArrayList<>();
    /** number of files received by file/upload */
    public transient int uploadCount;
    /** version checks received */
    public transient int versionChecks;
    /** file/upload refuses a file larger than this */
    public transient long maxUploadBytes = 20L << 20;
    transient int codeSeq;

    public static class Version {
        public String newVersion, publishTime, updateLog, apkFileGUID;
        public int newVersionCode, compatibleVersionCode;
    }

    public static class Account {
        public String account, password, userGUID, userName, ownerName, mobile, logo;
        /** numbers of the agent's sale contracts */
        public List<String> saleContracts = new ArrayList<>();
    }

    public static class Town {
        public String townGUID, townName;
        public boolean stopUseFlag;
    }

    public static class District {
        public String districtGUID, districtName;
        public boolean stopFlag;
        public List<Integer> bizTypes = new ArrayList<>();
        public List<Town> towns = new ArrayList<>();
    }

    public static class BizMerged {
        public String bizMergedGUID, bizMergedName;
        public boolean disabled;
    }

    public static class Datum {
        public String datumGUID, datumName;
        public boolean templateExistsFlag;
    }

    public static class Owner {
        public String targetOwnerGUID, targetOwnerName, districtGUID;
    }

    public static class Biz {
        public String bizGUID, bizName;
        public List<BizMerged> bizMergeds = new ArrayList<>();
        public List<Datum> datums = new ArrayList<>();
        public List<Owner> owners = new ArrayList<>();
    }

    public static class Obligee {
        public String obligeeName, idNo, commonWay = "单独所有", rightPercent = "100%";
        public int idType = 1;
    }

    public static class Certificate {
        public String certificateGUID, propertyRightCertificateNo, certificateTypeCode = "1";
        public List<Obligee> rightObligees = new ArrayList<>();
    }

    public static class Answer {
        public String answerGUID, prefix, answerName, selectedTip;
        public int exclusionValue;
        public boolean right;
    }

    public static class Question {
        public String questionGUID, questionName;
        public int optionType;
        public List<Answer> answers = new ArrayList<>();
    }

    /** A house; verified once housingVerificationGUID is set (by verifiedBy, until verificationPassDate). */
    public static class House {
        public String propertyRightGUID, districtGUID, located, compoundName, roomNumber;
        public String useName = "居住", structureName = "钢混结构", totalLayers, locationLayer;
        public double buildingArea, casingArea;
        /** rightState 0: the property right is in force (有产权); the others 1: present */
        public int rightState, sealUpState, restrictedState, mortgageState, leasedState;
        public List<Certificate> certificates = new ArrayList<>();
        public List<Question> questions = new ArrayList<>();
        public String housingVerificationGUID, verificationCode, verificationPassDate, verifiedBy;
    }

    /** A verification application; passed stays null until the answers come. */
    public static class Apply {
        public String housingVerificationApplyGUID, account, propertyRightGUID, createDate;
        public String transactorID, transactorMobile, notPassReason;
        public Boolean passed;
    }

    public static class EntrustObligee {
        public String obligeeName, idNo, mobile;
        public int idType = 1;
    }

    public static class DocFile {
        public String bizFileGUID, datumGUID, fileGUID;
    }

    /** The sale listing of an agreement; field names are the app's HousingSaleListing keys. */
    public static class Listing {
        public String housingSaleListingGUID, compoundName, compoundAddress, buildingYear;
        public String propertyManagementCompany, housingSaleListingDescription, publishDate, townGUID;
        public String locationLayer = "";
        public int totalPrice, unitPrice, houseType_Room, houseType_Hall, houseType_Kitchen, houseType_Toilet;
        public int houseStructure = 1, houseOrientation = 1, decorationDegree = 1, housingProperty, rentalFlag;
        public double propertyManagementFee;
    }

    /** state: 1 pending (added), 2 registered, 3 listed (listing saved). */
    public static class Agreement {
        public String housingSaleEntrustAgreementGUID, account, housingVerificationGUID, bizMergedGUID;
        public String targetOwnerGUID, townGUID, signingDate, entrustStartDate, entrustEndDate;
        public String createDate, declareSubmitDate;
        public int state = 1;
        public EntrustObligee obligee = new EntrustObligee();
        public List<String> gallery = new ArrayList<>();
        public List<DocFile> docs = new ArrayList<>();
        public Listing listing;
    }

    public static class FileRec {
        public String fileGUID, fileName;
        public byte[] bytes;
    }

    private static class ImageSeed {
        String fileGUID, fileName, color;
    }

    public static Store load(String dataFile) {
        try (Reader r = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            Store s = new Gson().fromJson(r, Store.class);
            s.init();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void init() {
        for (ImageSeed i : images) addFile(i.fileGUID, i.fileName, png(Integer.parseInt(i.color.substring(1), 16)));
        setNewestVersion(version.newVersionCode, version.newVersion);
        for (Agreement a : agreements) {
            if (a.entrustStartDate == null) a.entrustStartDate = a.signingDate;
            House h = houseByVerification(a.housingVerificationGUID);
            if (a.obligee.idNo == null) a.obligee.idNo = h.certificates.get(0).rightObligees.get(0).idNo;
            Listing l = a.listing;
            if (l == null) continue;
            if (l.housingSaleListingGUID == null) l.housingSaleListingGUID = "HL-" + a.housingSaleEntrustAgreementGUID;
            if (l.compoundName == null) l.compoundName = h.compoundName;
            if (l.compoundAddress == null) l.compoundAddress = h.located;
            if (l.locationLayer.isEmpty()) l.locationLayer = h.locationLayer;
            if (l.townGUID == null) l.townGUID = a.townGUID;
            if (l.unitPrice == 0) l.unitPrice = (int) Math.ceil(l.totalPrice / h.buildingArea);
        }
    }

    // ---- look-ups ----

    public Account account(String account) {
        for (Account a : accounts) if (a.account.equals(account)) return a;
        return null;
    }

    public District district(String guid) {
        for (District d : districts) if (d.districtGUID.equals(guid)) return d;
        return null;
    }

    public Town town(District d, String guid) {
        for (Town t : d.towns) if (t.townGUID.equals(guid)) return t;
        return null;
    }

    public House house(String propertyRightGUID) {
        for (House h : houses) if (h.propertyRightGUID.equals(propertyRightGUID)) return h;
        return null;
    }

    public House houseByVerification(String housingVerificationGUID) {
        for (House h : houses) if (h.housingVerificationGUID != null && h.housingVerificationGUID.equals(housingVerificationGUID)) return h;
        return null;
    }

    public boolean isVerified(String propertyRightGUID) {
        return house(propertyRightGUID).housingVerificationGUID != null;
    }

    public Agreement agreement(String guid) {
        for (Agreement a : agreements) if (a.housingSaleEntrustAgreementGUID.equals(guid)) return a;
        return null;
    }

    /** 1 pending, 2 registered, 3 listed */
    public int state(String agreementGUID) {
        return agreement(agreementGUID).state;
    }

    public Listing listing(String agreementGUID) {
        return agreement(agreementGUID).listing;
    }

    public List<String> galleryFiles(String agreementGUID) {
        return agreement(agreementGUID).gallery;
    }

    /** fileGUIDs attached to one document (datum) of an agreement */
    public List<String> docFiles(String agreementGUID, String datumGUID) {
        List<String> out = new ArrayList<>();
        for (DocFile d : agreement(agreementGUID).docs) if (d.datumGUID.equals(datumGUID)) out.add(d.fileGUID);
        return out;
    }

    public Apply apply(String applyGUID) {
        for (Apply a : applies) if (a.housingVerificationApplyGUID.equals(applyGUID)) return a;
        return null;
    }

    public FileRec file(String fileGUID) {
        return files.get(fileGUID);
    }

    // ---- changes ----

    /** Makes code the newest version, named like the app's (1009 -> "1.0.09"). */
    public void setNewestVersion(int code) {
        setNewestVersion(code, code / 1000 + "." + code / 100 % 10 + "." + String.format("%02d", code % 100));
    }

    /** Makes code/name the newest version and builds its package file. */
    public void setNewestVersion(int code, String name) {
        version.newVersionCode = code;
        version.newVersion = name;
        version.apkFileGUID = addFile(null, "cloudhouse-" + code + ".apk", apk(code, name)).fileGUID;
    }

    /** Forgets every bearer token: the next API request gets HTTP 401. */
    public void forgetTokens() {
        tokens.clear();
    }

    public FileRec addFile(String guid, String name, byte[] bytes) {
        FileRec f = new FileRec();
        f.fileGUID = guid != null ? guid : UUID.randomUUID().toString();
        f.fileName = name;
        f.bytes = bytes;
        files.put(f.fileGUID, f);
        return f;
    }

    /** A solid-colour PNG. */
    static byte[] png(int rgb) {
        BufferedImage img = new BufferedImage(96, 72, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 72; y++) for (int x = 0; x < 96; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** A small zip standing in for the app package of a version. */
    static byte[] apk(int code, String name) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 200; i++) sb.append("versionCode=").append(code).append(" versionName=").append(name).append('\n');
            zip.write(sb.toString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
