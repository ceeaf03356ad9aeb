/*
 * Maps each option name to a numeric option id and a type code, so a caller can find both numbers
 * from one constant. The constructor stores the pair, getCurlOption and getType read it back, and
 * getCurlEnumByCode turns a raw id back into a constant by scanning values(). The type codes come
 * from the private Constants class, whose five distinct values are shared by many constants. Ids
 * rise strictly from 1 to 299 with gaps, so each id maps to at most one constant.
 */
package cn.com.ixvolio.libcurl.model;

public enum CurlOptEnum {

    /**
     * OPTL  long
     * OPTO  typeof(curl_off_t)
     * OPTS  null-terminated char*
     * OPTSC  void* data
     * OPTS_BYTE  function pointer
     */
    WRITEDATA(1,Constants.OPTSC),
    /**
     * URL, PROXY, USERPWD and the other OPTS constants carry type code 2; for URL, getCurlOption
     * returns 2 and getType returns 2.
     */
    URL(2,Constants.OPTS),
    PORT(3,Constants.OPTL),
    PROXY(4,Constants.OPTS),
    USERPWD(5,Constants.OPTS),
    PROXYUSERPWD(6,Constants.OPTS),
    RANGE(7,Constants.OPTS),
    /**
     * READDATA carries code 4 (OPTSC), as WRITEDATA, HTTPHEADER and POSTFIELDS do, which keeps it
     * apart from the plain text options coded 2.
     */
    READDATA(9,Constants.OPTSC),
    ERRORBUFFER(10,Constants.OPTSC),
    /**
     * WRITEFUNCTION and READFUNCTION carry code 3 (OPTS_BYTE); every constant here whose name ends
     * in FUNCTION has this code, and no other constant does.
     */
    WRITEFUNCTION(11,Constants.OPTS_BYTE),
    READFUNCTION(12,Constants.OPTS_BYTE),
    /**
     * TIMEOUT is coded 1 (OPTL), like the other numeric and flag options such as PORT and VERBOSE.
     */
    TIMEOUT(13,Constants.OPTL),
    INFILESIZE(14,Constants.OPTL),
    POSTFIELDS(15,Constants.OPTSC),
    REFERER(16,Constants.OPTS),
    FTPPORT(17,Constants.OPTS),
    USERAGENT(18,Constants.OPTS),
    LOW_SPEED_LIMIT(19,Constants.OPTL),
    LOW_SPEED_TIME(20,Constants.OPTL),
    RESUME_FROM(21,Constants.OPTL),
    COOKIE(22,Constants.OPTS),
    HTTPHEADER(23,Constants.OPTSC),
    HTTPPOST(24, Constants.OPTSC),
    SSLCERT(25,Constants.OPTS),
    KEYPASSWD(26,Constants.OPTS),
    CRLF(27,Constants.OPTL),
    QUOTE(28, Constants.OPTSC),
    HEADERDATA(29,Constants.OPTSC),
    /**
     * No constant uses id 30, so getCurlEnumByCode(30) returns null; the same holds for 8, 35, 38
     * and the other skipped ids.
     */
    COOKIEFILE(31,Constants.OPTS),
    SSLVERSION(32,Constants.OPTL),
    TIMECONDITION(33,Constants.OPTL),
    TIMEVALUE(34,Constants.OPTL),
    CUSTOMREQUEST(36,Constants.OPTS),
    STDERR(37, Constants.OPTSC),
    POSTQUOTE(39,Constants.OPTSC),
    /**
     * OBSOLETE40 still holds id 40 and a type code, so looking up 40 returns this constant rather
     * than null.
     */
    OBSOLETE40(40, Constants.OPTSC),
    VERBOSE(41,Constants.OPTL),
    HEADER(42,Constants.OPTL),
    NOPROGRESS(43,Constants.OPTL),
    NOBODY(44,Constants.OPTL),
    FAILONERROR(45,Constants.OPTL),
    UPLOAD(46,Constants.OPTL),
    POST(47,Constants.OPTL),
    DIRLISTONLY(48,Constants.OPTL),
    APPEND(50,Constants.OPTL),
    NETRC(51,Constants.OPTL),
    FOLLOWLOCATION(52,Constants.OPTL),
    TRANSFERTEXT(53,Constants.OPTL),
    PUT(54,Constants.OPTL),
    /**
     * PROGRESSFUNCTION (56, code 3) and PROGRESSDATA (57, code 4) sit next to each other and
     * differ only in their type code.
     */
    PROGRESSFUNCTION(56, Constants.OPTS_BYTE),
    PROGRESSDATA(57, Constants.OPTSC),
    AUTOREFERER(58,Constants.OPTL),
    PROXYPORT(59,Constants.OPTL),
    POSTFIELDSIZE(60,Constants.OPTL),
    HTTPPROXYTUNNEL(61,Constants.OPTL),
    INTERFACE(62,Constants.OPTS),
    KRBLEVEL(63,Constants.OPTS),
    SSL_VERIFYPEER(64,Constants.OPTL),
    CAINFO(65,Constants.OPTS),
    MAXREDIRS(68,Constants.OPTL),
    FILETIME(69,Constants.OPTL),
    TELNETOPTIONS(70, Constants.OPTSC),
    MAXCONNECTS(71,Constants.OPTL),
    OBSOLETE72(72,Constants.OPTL),
    FRESH_CONNECT(74,Constants.OPTL),
    FORBID_REUSE(75,Constants.OPTL),
    RANDOM_FILE(76,Constants.OPTS),
    EGDSOCKET(77,Constants.OPTS),
    CONNECTTIMEOUT(78,Constants.OPTL),
    HEADERFUNCTION(79, Constants.OPTS_BYTE),
    HTTPGET(80,Constants.OPTL),
    SSL_VERIFYHOST(81,Constants.OPTL),
    COOKIEJAR(82,Constants.OPTS),
    SSL_CIPHER_LIST(83,Constants.OPTS),
    HTTP_VERSION(84,Constants.OPTL),
    FTP_USE_EPSV(85,Constants.OPTL),
    SSLCERTTYPE(86,Constants.OPTS),
    SSLKEY(87,Constants.OPTS),
    SSLKEYTYPE(88,Constants.OPTS),
    SSLENGINE(89,Constants.OPTS),
    SSLENGINE_DEFAULT(90,Constants.OPTL),
    DNS_USE_GLOBAL_CACHE(91,Constants.OPTL),
    DNS_CACHE_TIMEOUT(92,Constants.OPTL),
    PREQUOTE(93,Constants.OPTSC),
    DEBUGFUNCTION(94, Constants.OPTS_BYTE),
    DEBUGDATA(95, Constants.OPTSC),
    COOKIESESSION(96,Constants.OPTL),
    CAPATH(97,Constants.OPTS),
    BUFFERSIZE(98,Constants.OPTL),
    NOSIGNAL(99,Constants.OPTL),
    SHARE(100, Constants.OPTSC),
    PROXYTYPE(101,Constants.OPTL),
    ACCEPT_ENCODING(102,Constants.OPTS),
    PRIVATE(103, Constants.OPTSC),
    HTTP200ALIASES(104, Constants.OPTSC),
    UNRESTRICTED_AUTH(105,Constants.OPTL),
    FTP_USE_EPRT(106,Constants.OPTL),
    HTTPAUTH(107,Constants.OPTL),
    SSL_CTX_FUNCTION(108, Constants.OPTS_BYTE),
    SSL_CTX_DATA(109, Constants.OPTSC),
    FTP_CREATE_MISSING_DIRS(110,Constants.OPTL),
    PROXYAUTH(111,Constants.OPTL),
    FTP_RESPONSE_TIMEOUT(112,Constants.OPTL),
    IPRESOLVE(113,Constants.OPTL),
    MAXFILESIZE(114,Constants.OPTL),
    /**
     * The three _LARGE constants at 115 to 117 are coded 5 (OPTO), unlike INFILESIZE, RESUME_FROM
     * and MAXFILESIZE, which are coded 1.
     */
    INFILESIZE_LARGE(115, Constants.OPTO),
    RESUME_FROM_LARGE(116, Constants.OPTO),
    MAXFILESIZE_LARGE(117, Constants.OPTO),
    NETRC_FILE(118,Constants.OPTS),
    USE_SSL(119,Constants.OPTL),
    POSTFIELDSIZE_LARGE(120, Constants.OPTO),
    TCP_NODELAY(121,Constants.OPTL),
    /**
     * Ids jump from 121 to 129 here, so 122 through 128 have no constant and look up as null.
     */
    FTPSSLAUTH(129,Constants.OPTL),
    IOCTLFUNCTION(130, Constants.OPTS_BYTE),
    IOCTLDATA(131, Constants.OPTSC),
    FTP_ACCOUNT(134,Constants.OPTS),
    COOKIELIST(135,Constants.OPTS),
    IGNORE_CONTENT_LENGTH(136,Constants.OPTL),
    FTP_SKIP_PASV_IP(137,Constants.OPTL),
    FTP_FILEMETHOD(138,Constants.OPTL),
    LOCALPORT(139,Constants.OPTL),
    LOCALPORTRANGE(140,Constants.OPTL),
    CONNECT_ONLY(141,Constants.OPTL),
    CONV_FROM_NETWORK_FUNCTION(142, Constants.OPTS_BYTE),
    CONV_TO_NETWORK_FUNCTION(143, Constants.OPTS_BYTE),
    CONV_FROM_UTF8_FUNCTION(144, Constants.OPTS_BYTE),
    MAX_SEND_SPEED_LARGE(145, Constants.OPTO),
    MAX_RECV_SPEED_LARGE(146, Constants.OPTO),
    FTP_ALTERNATIVE_TO_USER(147,Constants.OPTS),
    SOCKOPTFUNCTION(148, Constants.OPTS_BYTE),
    SOCKOPTDATA(149, Constants.OPTSC),
    SSL_SESSIONID_CACHE(150,Constants.OPTL),
    SSH_AUTH_TYPES(151,Constants.OPTL),
    SSH_PUBLIC_KEYFILE(152,Constants.OPTS),
    SSH_PRIVATE_KEYFILE(153,Constants.OPTS),
    FTP_SSL_CCC(154,Constants.OPTL),
    /**
     * TIMEOUT_MS (155) is a separate constant from TIMEOUT (13); both are coded 1, and neither
     * lookup returns the other.
     */
    TIMEOUT_MS(155,Constants.OPTL),
    CONNECTTIMEOUT_MS(156,Constants.OPTL),
    HTTP_TRANSFER_DECODING(157,Constants.OPTL),
    HTTP_CONTENT_DECODING(158,Constants.OPTL),
    NEW_FILE_PERMS(159,Constants.OPTL),
    NEW_DIRECTORY_PERMS(160,Constants.OPTL),
    POSTREDIR(161,Constants.OPTL),
    SSH_HOST_PUBLIC_KEY_MD5(162,Constants.OPTS),
    OPENSOCKETFUNCTION(163, Constants.OPTS_BYTE),
    OPENSOCKETDATA(164, Constants.OPTSC),
    COPYPOSTFIELDS(165, Constants.OPTSC),
    PROXY_TRANSFER_MODE(166,Constants.OPTL),
    SEEKFUNCTION(167, Constants.OPTS_BYTE),
    SEEKDATA(168, Constants.OPTSC),
    CRLFILE(169,Constants.OPTS),
    ISSUERCERT(170,Constants.OPTS),
    ADDRESS_SCOPE(171,Constants.OPTL),
    CERTINFO(172,Constants.OPTL),
    USERNAME(173,Constants.OPTS),
    PASSWORD(174,Constants.OPTS),
    PROXYUSERNAME(175,Constants.OPTS),
    PROXYPASSWORD(176,Constants.OPTS),
    NOPROXY(177,Constants.OPTS),
    TFTP_BLKSIZE(178,Constants.OPTL),
    SOCKS5_GSSAPI_SERVICE(179,Constants.OPTS),
    SOCKS5_GSSAPI_NEC(180,Constants.OPTL),
    PROTOCOLS(181,Constants.OPTL),
    REDIR_PROTOCOLS(182,Constants.OPTL),
    SSH_KNOWNHOSTS(183,Constants.OPTS),
    SSH_KEYFUNCTION(184, Constants.OPTS_BYTE),
    SSH_KEYDATA(185, Constants.OPTSC),
    MAIL_FROM(186,Constants.OPTS),
    MAIL_RCPT(187, Constants.OPTSC),
    FTP_USE_PRET(188,Constants.OPTL),
    RTSP_REQUEST(189,Constants.OPTL),
    RTSP_SESSION_ID(190,Constants.OPTS),
    RTSP_STREAM_URI(191,Constants.OPTS),
    RTSP_TRANSPORT(192,Constants.OPTS),
    RTSP_CLIENT_CSEQ(193,Constants.OPTL),
    RTSP_SERVER_CSEQ(194,Constants.OPTL),
    INTERLEAVEDATA(195, Constants.OPTSC),
    INTERLEAVEFUNCTION(196, Constants.OPTS_BYTE),
    WILDCARDMATCH(197,Constants.OPTL),
    CHUNK_BGN_FUNCTION(198, Constants.OPTS_BYTE),
    CHUNK_END_FUNCTION(199, Constants.OPTS_BYTE),
    FNMATCH_FUNCTION(200, Constants.OPTS_BYTE),
    CHUNK_DATA(201, Constants.OPTSC),
    FNMATCH_DATA(202, Constants.OPTSC),
    RESOLVE(203, Constants.OPTSC),
    TLSAUTH_USERNAME(204,Constants.OPTS),
    TLSAUTH_PASSWORD(205,Constants.OPTS),
    TLSAUTH_TYPE(206,Constants.OPTS),
    TRANSFER_ENCODING(207,Constants.OPTL),
    CLOSESOCKETFUNCTION(208, Constants.OPTS_BYTE),
    CLOSESOCKETDATA(209, Constants.OPTSC),
    GSSAPI_DELEGATION(210,Constants.OPTL),
    DNS_SERVERS(211,Constants.OPTS),
    ACCEPTTIMEOUT_MS(212,Constants.OPTL),
    TCP_KEEPALIVE(213,Constants.OPTL),
    TCP_KEEPIDLE(214,Constants.OPTL),
    TCP_KEEPINTVL(215,Constants.OPTL),
    SSL_OPTIONS(216,Constants.OPTL),
    MAIL_AUTH(217,Constants.OPTS),
    SASL_IR(218,Constants.OPTL),
    XFERINFOFUNCTION(219, Constants.OPTS_BYTE),
    XOAUTH2_BEARER(220,Constants.OPTS),
    DNS_INTERFACE(221,Constants.OPTS),
    DNS_LOCAL_IP4(222,Constants.OPTS),
    DNS_LOCAL_IP6(223,Constants.OPTS),
    LOGIN_OPTIONS(224,Constants.OPTS),
    SSL_ENABLE_NPN(225,Constants.OPTL),
    SSL_ENABLE_ALPN(226,Constants.OPTL),
    EXPECT_100_TIMEOUT_MS(227,Constants.OPTL),
    PROXYHEADER(228, Constants.OPTSC),
    HEADEROPT(229,Constants.OPTL),
    PINNEDPUBLICKEY(230,Constants.OPTS),
    UNIX_SOCKET_PATH(231,Constants.OPTS),
    SSL_VERIFYSTATUS(232,Constants.OPTL),
    SSL_FALSESTART(233,Constants.OPTL),
    PATH_AS_IS(234,Constants.OPTL),
    PROXY_SERVICE_NAME(235,Constants.OPTS),
    SERVICE_NAME(236,Constants.OPTS),
    PIPEWAIT(237,Constants.OPTL),
    DEFAULT_PROTOCOL(238,Constants.OPTS),
    STREAM_WEIGHT(239,Constants.OPTL),
    STREAM_DEPENDS(240, Constants.OPTSC),
    STREAM_DEPENDS_E(241, Constants.OPTSC),
    TFTP_NO_OPTIONS(242,Constants.OPTL),
    CONNECT_TO(243, Constants.OPTSC),
    TCP_FASTOPEN(244,Constants.OPTL),
    KEEP_SENDING_ON_ERROR(245,Constants.OPTL),
    /**
     * The last constant uses id 299, far past the 245 of the one before it, and is coded 1; ids
     * from 246 to 298 look up as null.
     */
    SSL_VERIFYSTATUS_INC_OCSPSTAPLING_VALID(299,Constants.OPTL);

    /**
     * Holds the five type codes 1 to 5, each used by at least one constant. The inner class may
     * declare static fields only because they are compile-time constants. The enum constants above
     * can name them even though the class is private and declared after them.
     */
    private class Constants{
        private static final int OPTL = 1;
        private static final int OPTO = 5;
        private static final int OPTS = 2;
        private static final int OPTSC = 4;
        private static final int OPTS_BYTE = 3;
    }
    /**
     * Assigned only in the constructor and read by getCurlOption and getCurlEnumByCode.
     */
    private int curlOption;
    /**
     * Assigned only in the constructor; it holds one of the five Constants values.
     */
    private int type;

    /**
     * An enum constructor is implicitly private and runs once per constant during class
     * initialization.
     */
    CurlOptEnum(int curlOption,int type){
        this.curlOption = curlOption;
        this.type = type;
    }

    /**
     * Returns the id given to the constant; for example, FOLLOWLOCATION returns 52.
     */
    public int getCurlOption() {
        return curlOption;
    }

    /**
     * Returns the type code; for example, URL gives 2, TIMEOUT gives 1 and WRITEFUNCTION gives 3.
     */
    public int getType() {
        return type;
    }

    /**
     * Scans values(), which returns a fresh array on each call, and compares each id in
     * declaration order. For example, 52 yields FOLLOWLOCATION, and 30 yields null.
     */
    public static CurlOptEnum getCurlEnumByCode(int curlOption){
        CurlOptEnum[] curlOptEnums = CurlOptEnum.values();
        for (CurlOptEnum coe : curlOptEnums) {
            // Ids are unique, so the first match is the only match, and returning early changes no
            // result.
            if(curlOption == coe.getCurlOption()){
                return coe;
            }
        }
        // Reached for any id with no constant, including 0, negatives and gaps such as 30, so
        // callers must handle null.
        return null;
    }

}
