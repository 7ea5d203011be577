/*
 * Constants shared across the app: a device name, a display flag, compass suffixes for
 * coordinates, key strings for satellite, transponder and service data, polarisation codes and
 * scan type codes. Nothing here is computed. Callers read or compare these values, so editing a
 * key string changes which field is looked up, and editing a code changes which value is matched.
 */
package com.lormerio.sateliteonerel.util;

public class ContactsUtil {

    public static final String DEVICE_STANDARD_NAME = "Finder S2";

    /**
     * Because this is a final false constant, any branch that tests it is never taken until the
     * value is changed here.
     */
    public static final boolean SHOW_serial_number = false;

    /**
     * Each suffix starts with a space so it can be appended directly to a number; for example,
     * "19.2" plus LOCATION_EAST gives "19.2 E".
     */
    public static final String LOCATION_EAST = " E";

    public static final String LOCATION_WEST = " W";

    //	卫视表名
    public static final String SAT_LONGITUDE = "sat_longitude";
    //	卫视id
    public static final String DB_SAT_PARA_ID = "db_sat_para_id";
    //	卫视表单名称
    public static final String NAME = "name";
    //	卫视表单
    public static final String LNB_NUM = "lnb_num";
    //	卫视表单
    public static final String LOF_LO = "lof_lo";
    /**
     * Latitude suffix, in the same leading-space form as the east and west suffixes even though it
     * sits among the key strings.
     */
    public static final String LOCATION_NORTH = " N";
    //	卫视表单
    public static final String LOF_HI = "lof_hi";
    public static final String LOCATION_SOUTH = " S";
    //	卫视表单
    public static final String DISEQC_MODE = "diseqc_mode";
    //	卫视已索引表单
    public static final String SERVICE_TYPE = "service_type";

    //	卫视设置表单
    public static final String UNCOMMITTED_CMD = "uncommitted_cmd";
    //	卫视设置表单
    public static final String COMMITTED_CMD = "committed_cmd";
    //	卫视设置表单
    public static final String TONE_BURST = "tone_burst";
    //	卫视设置表单
    public static final String LONGITUDE_DIRECTION = "longitude_direction";
    //	卫视设置表单
    public static final String LATITUDE_ANGLE = "latitude_angle";
    //	卫视设置表单
    public static final String LONGITUDE_ANGLE = "longitude_angle";
    //	卫视设置表单
    public static final String LATITUDE_DIRECTION = "latitude_direction";
    /**
     * This key sits beside the satellite setting keys but is named for DVB-T.
     */
    public static final String DVBT_FLAG = "dvbt_flag";

    //	卫视频道设置表单极化
    public static final String TP_POLAR = "polar";
    //	卫视频道设置表单符
    public static final String TP_SYMB = "symb";
    //	卫视频道设置表单频点
    public static final String TP_FREQ = "freq";

    //	卫视频道编辑表单
    public static final String SVR_FAV = "favor";
    /**
     * Per-service edit flags, stored under keys that sit next to the favourite key "favor".
     */
    public static final String SVR_SKIP = "skip";
    public static final String SVR_LOCK = "lock";
    public static final String SVR_CHAN_NUM = "chan_num";
    public static final String SVR_HD = "hd";
    public static final String SVR_SCRAMBLED = "scrambled_flag";

    //卫视已经索引好的频道信息

    public static final String DB_ID = "db_id";

    /**
     * Despite the TP in its name, the key text is db_ts_id, and that text is what gets looked up.
     */
    public static final String SVR_TP_ID = "db_ts_id";

    public static final String PROVIDER_NAME = "provider_name";

    /**
     * Stream and conditional-access keys of an indexed service; the key text, not the constant
     * name, is what must match the stored field.
     */
    public static final String VID_PID = "vid_pid";
    public static final String CA_SYSTEMS = "ca_systems";
    public static final String PCR_PID = "pcr_pid";
    public static final String SERVICE_ID = "service_id";

    /**
     * Polarisation codes: horizontal is 0 and vertical is 1.
     */
    public static final int POLAR_H = 0;
    public static final int POLAR_V = 1;

    public static final String LCN = "lcn";

    /**
     * Key for the scan type. SCAN_NORMAL is 0, and the fast-scan codes below start at 1.
     */
    public static final String SCAN_TYPE = "scan_type";

    public static final int SCAN_NORMAL = 0;

    //频道列表排序
    public static final String CHAN_ORDER = "chan_order";

    /**
     * Audio keys; the plural names hold per-track lists, and current_aud is kept separately from
     * them.
     */
    public static final String CURRENT_AUD = "current_aud";
    public static final String AUD_PIDS = "aud_pids";
    public static final String AUD_FMTS = "aud_fmts";
    public static final String AUD_LANGS = "aud_langs";


    //ANTENNA

    public static final int SCAN_FASTSCAN_MODE = 1;

    //HD
    public static final int SCAN_FASTSCAN_CANNAL_HD = 1;

    //SD
    public static final int SCAN_FASTSCAN_CANNAL_SD = 2;

    //VLAANDEREN_HD
    public static final int SCAN_FASTSCAN_VLAANDEREN_HD = 3;

    //VLAANDEREN_SD
    public static final int SCAN_FASTSCAN_VLAANDEREN_SD = 4;


    //TELESAT_BELGIQUE
    public static final int SCAN_FASTSCAN_TELESAT_BELGIQUE = 5;


    //TELESAT_LUXEMBOURG
    public static final int SCAN_FASTSCAN_TELESAT_LUXEMBOURG = 6;

    //AUSTRIASAT
    public static final int SCAN_FASTSCAN_AUSTRIASAT = 7;

    //HELLO_ASTRA
    public static final int SCAN_FASTSCAN_HELLO = 8;

    //CZECH
    public static final int SCAN_FASTSCAN_CZECH = 9;

    //SLOVAK
    public static final int SCAN_FASTSCAN_SLOVAK = 10;

    //NORDIG
    public static final int SCAN_FASTSCAN_NORDIG = 11;

    //SMART HD+
    public static final int SCAN_FASTSCAN_SMARTHD = 12;

    //NC_PLUS
    public static final int SCAN_FASTSCAN_NC = 13;

    public static final int SCAN_FASTSCAN_POLSAT = 14;


    /**
     * The fast-scan operator codes continue through 18 without gaps. The auto DiSEqC code of 1000
     * sits far outside that run, so adding a new operator code up to 999 will not collide with it.
     */
    public static final int SCAN_FASTSCAN_TNKHD = 15;

    //Orange PL Xclusive Package
    public static final int SCAN_FASTSCAN_ORANGE_PL = 16;

    //skylink
    public static final int SCAN_FASTSCAN_SKYLINK = 17;

    //TNT
    public static final int SCAN_FASTSCAN_TNT = 18;

    //AUTO SEARCH SATELLITE
    public static final int SCAN_FASTSCAN_AUTO_DISEQC = 1000;
}
