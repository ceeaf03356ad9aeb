package cn.com.ixvolio.doraemon;

public final class R {
    private R() {}
    public static final class attr {
        /**  圆形进度条半径，值越小，看起来越大 
         */
        public static int arcHeight=0x7f030035;
        /**  背景颜色 
         */
        public static int bgColor=0x7f030062;
        /**  动画时间，值越大动画越慢，值为0没有动画效果 
         */
        public static int qrcv_animTime=0x7f03031c;
        /**  TipText显示在扫描框下面的文案 
         */
        public static int qrcv_barCodeTipText=0x7f03031d;
        /**  条码扫描框的高度，宽度用qrcv_rectWidth 
         */
        public static int qrcv_barcodeRectHeight=0x7f03031e;
        /**  扫描边框的颜色 
         */
        public static int qrcv_borderColor=0x7f03031f;
        /**  扫描边框的宽度 
         */
        public static int qrcv_borderSize=0x7f030320;
        /**  矩形4个角的颜色 
         */
        public static int qrcv_cornerColor=0x7f030321;
        /**  4个角的显示类型，见QRCodeView.CORNER_DEFAULT,QRCodeView.CORNER_INNER,QRCodeView.CORNER_OUTER 
         */
        public static int qrcv_cornerDisplayType=0x7f030322;
        /**  4个角的线的长度 
         */
        public static int qrcv_cornerLength=0x7f030323;
        /**  4个角的线有效长度，相对于扫描边框的边框大小，一般大于等于扫描边框的宽度，最好大于3dp以上。 
         */
        public static int qrcv_cornerSize=0x7f030324;
        /**  自定义网格图片 
         */
        public static int qrcv_customGridScanLineDrawable=0x7f030325;
        /**  自定义扫描线图片 
         */
        public static int qrcv_customScanLineDrawable=0x7f030326;
        /**  是否是扫描条码。<code>false</code> 扫描二维码，<code>true</code> 扫描条码。 
         */
        public static int qrcv_isBarcode=0x7f030327;
        /**  是否只识别扫描框内的二维码。<code>false:</code>当手机处于竖屏模式，可以扫描整个屏幕的二维码，但扫描效率太低且扫描时自动变焦不太准。
    <code>true</code>：只识别扫描框的区域内。优点：扫描效率高且能自动变焦。
    由于扫描是裁剪扫描框内的区域。所以扫描框的宽高不能省略，且不能太大。
    当使用ZXingView，扫描框需要切成一个正方形，所以扫描框的高将自动调整成宽，即<code>qrcv_rectHeight = qrcv_rectWidth</code>
    当使用ZBarView，扫描框宽高也得一样。
         */
        public static int qrcv_isOnlyDecodeScanBoxArea=0x7f030328;
        /**  扫描线是否来回移动 
         */
        public static int qrcv_isScanLineReverse=0x7f030329;
        /**  是否显示默认网格扫描线图片 
         */
        public static int qrcv_isShowDefaultGridScanLineDrawable=0x7f03032a;
        /**  是否显示默认扫描线图片 
         */
        public static int qrcv_isShowDefaultScanLineDrawable=0x7f03032b;
        /**  是否显示定位的点 
         */
        public static int qrcv_isShowLocationPoint=0x7f03032c;
        /**  是否显示提示文案背景 
         */
        public static int qrcv_isShowTipBackground=0x7f03032d;
        /**  Tip显示成一行 
         */
        public static int qrcv_isShowTipTextAsSingleLine=0x7f03032e;
        /**  是否Tip文字显示扫描边框下面 
         */
        public static int qrcv_isTipTextBelowRect=0x7f03032f;
        /**  周围阴影颜色 
         */
        public static int qrcv_maskColor=0x7f030330;
        /**  TipText显示在扫描框上面或下面的文案 
         */
        public static int qrcv_qrCodeTipText=0x7f030331;
        /**  扫描框的宽度, 当<code>qrcv_isOnlyDecodeScanBoxArea = true</code>时，必须指定宽 
         */
        public static int qrcv_rectWidth=0x7f030332;
        /**  扫描线颜色 
         */
        public static int qrcv_scanLineColor=0x7f030333;
        /**  扫描边框左右偏移量。指定之后扫描边框左右距离屏幕边框相同。若两边需要有缩小，需要在此值上加上缩小值。 
         */
        public static int qrcv_scanLineMargin=0x7f030334;
        /**  扫描线大小 
         */
        public static int qrcv_scanLineSize=0x7f030335;
        /**  TipText的背景颜色 
         */
        public static int qrcv_tipBackgroundColor=0x7f030336;
        /**  TipText的字体颜色 
         */
        public static int qrcv_tipTextColor=0x7f030337;
        /**  TipText距离扫描边框的间距 
         */
        public static int qrcv_tipTextMargin=0x7f030338;
        /**  TipText的字体大小 
         */
        public static int qrcv_tipTextSize=0x7f030339;
        /**  指定toolbar高度，无toolbar则不必指定 
         */
        public static int qrcv_toolbarHeight=0x7f03033a;
        /**  扫描框顶部距离toolbar偏移值 
         */
        public static int qrcv_topOffset=0x7f03033b;
        /**  扫描框中心点的竖直偏移的百分比，取值在[0,1]，值大于0.5框往下偏离中心点，否则框往上偏离中心点 
         */
        public static int qrcv_verticalBias=0x7f03033c;

        private attr() {}
    }
    public static final class color {
        public static int about_content=0x7f050019;
        public static int aliceblue=0x7f05001c;
        /**  古董白 
         */
        public static int antiquewhite=0x7f05001f;
        public static int app_divider_color=0x7f050020;
        public static int app_edit_text_color=0x7f050021;
        public static int app_title_divider_color=0x7f050022;
        /**  水鸭色 
         */
        public static int aqua=0x7f050023;
        /**  碧绿色，海蓝宝石 
         */
        public static int aquamarine=0x7f050024;
        /**  蔚蓝色 
         */
        public static int azure=0x7f050025;
        /**  米色（浅褐色） 
         */
        public static int beige=0x7f05002a;
        public static int bisque=0x7f05002b;
        /**  黑色 
         */
        public static int black=0x7f05002c;
        /**  保室白（白杏仁） 
         */
        public static int blanchedalmond=0x7f05002d;
        /**  蓝色 
         */
        public static int blue=0x7f05002e;
        public static int blue_dark=0x7f05002f;
        /**  紫罗兰蓝 
         */
        public static int blueviolet=0x7f050030;
        /**  褐色（茶色） 
         */
        public static int brown=0x7f050037;
        /**  硬木色 
         */
        public static int burlywood=0x7f050038;
        public static int button_blue=0x7f050039;
        /**  灰蓝色 
         */
        public static int cadetblue=0x7f05003c;
        /**  黄绿色 
         */
        public static int chartreuse=0x7f050043;
        public static int check_box_checked=0x7f050044;
        public static int check_box_unchecked=0x7f050045;
        /**  巧可力 
         */
        public static int chocolate=0x7f050047;
        /**  珊瑚 
         */
        public static int coral=0x7f050048;
        public static int cornflowerblue=0x7f050049;
        /**  玉米丝（米绸） 
         */
        public static int cornsilk=0x7f05004a;
        /**  深红色 
         */
        public static int crimson=0x7f05004b;
        /**  青色，水绿色 
         */
        public static int cyan=0x7f05004c;
        /**  深蓝色 
         */
        public static int darkblue=0x7f05004d;
        /**  深青色 
         */
        public static int darkcyan=0x7f05004e;
        /**  深金菊黄 
         */
        public static int darkgoldenrod=0x7f05004f;
        /**  深灰色 
         */
        public static int darkgray=0x7f050050;
        /**  深绿色 
         */
        public static int darkgreen=0x7f050051;
        /**  深灰色 
         */
        public static int darkgrey=0x7f050052;
        /**  深卡叽布 
         */
        public static int darkkhaki=0x7f050053;
        /**  深洋红色，深紫红色 
         */
        public static int darkmagenta=0x7f050054;
        /**  深橄榄绿 
         */
        public static int darkolivegreen=0x7f050055;
        /**  深橙色 
         */
        public static int darkorange=0x7f050056;
        /**  深兰色 
         */
        public static int darkorchid=0x7f050057;
        /**  深红色 
         */
        public static int darkred=0x7f050058;
        /**  深鲑红色，深三文鱼色 
         */
        public static int darksalmon=0x7f050059;
        /**  深海蓝色 
         */
        public static int darkseagreen=0x7f05005a;
        /**  深岩蓝 
         */
        public static int darkslateblue=0x7f05005b;
        /**  深石板灰 
         */
        public static int darkslategray=0x7f05005c;
        /**  深石板灰，深岩灰 
         */
        public static int darkslategrey=0x7f05005d;
        /**  深绿宝石，暗蓝宝石 
         */
        public static int darkturquoise=0x7f05005e;
        /**  深紫罗兰色 
         */
        public static int darkviolet=0x7f05005f;
        /**  深粉红色，深桃色 
         */
        public static int deeppink=0x7f050060;
        /**  深天蓝色 
         */
        public static int deepskyblue=0x7f050061;
        public static int default_background=0x7f050062;
        public static int dialog_btn_cancel_color=0x7f050089;
        public static int dialog_btn_ok_color=0x7f05008a;
        /**  暗淡灰 
         */
        public static int dimgray=0x7f05008f;
        /**  暗淡灰（同上） 
         */
        public static int dimgrey=0x7f050090;
        /**  闪兰色 
         */
        public static int dodgerblue=0x7f050091;
        public static int edit_text_divider_color=0x7f050092;
        public static int edit_text_hint=0x7f050093;
        /**  砖瓦色 
         */
        public static int firebrick=0x7f050096;
        /**  花卉白 
         */
        public static int floralwhite=0x7f050097;
        public static int font_black=0x7f050098;
        /**  森林绿 
         */
        public static int forestgreen=0x7f05009b;
        /**  紫红色 
         */
        public static int fuchsia=0x7f05009c;
        /**  淡灰色 
         */
        public static int gainsboro=0x7f05009d;
        /**  幽灵白 
         */
        public static int ghostwhite=0x7f05009e;
        /**  金色 
         */
        public static int gold=0x7f05009f;
        /**  金菊黄 
         */
        public static int goldenrod=0x7f0500a0;
        /**  灰色 
         */
        public static int gray=0x7f0500a1;
        /**  浅灰色 
         */
        public static int gray_light=0x7f0500a2;
        /**  绿色 
         */
        public static int green=0x7f0500a3;
        /**  绿黄色 
         */
        public static int greenyellow=0x7f0500a4;
        /**  灰色（同gray） 
         */
        public static int grey=0x7f0500a5;
        public static int home=0x7f0500a8;
        public static int home_20=0x7f0500a9;
        /**  蜜色 
         */
        public static int honeydew=0x7f0500aa;
        /**  红粉色 
         */
        public static int hotpink=0x7f0500ab;
        /**  印第安红 
         */
        public static int indianred=0x7f0500ac;
        /**  靛蓝 
         */
        public static int indigo=0x7f0500ad;
        /**  象牙 
         */
        public static int ivory=0x7f0500ae;
        /**  卡叽布（黄褐色） 
         */
        public static int khaki=0x7f0500af;
        /**  淡紫色 
         */
        public static int lavender=0x7f0500b0;
        /**  淡紫红 
         */
        public static int lavenderblush=0x7f0500b1;
        /**  草坪绿 
         */
        public static int lawngreen=0x7f0500b2;
        /**  柠檬绸 
         */
        public static int lemonchiffon=0x7f0500b3;
        public static int light_gray_split_line=0x7f0500b4;
        public static int lightblack=0x7f0500b5;
        /**  浅蓝色 
         */
        public static int lightblue=0x7f0500b6;
        /**  浅珊瑚色 
         */
        public static int lightcoral=0x7f0500b7;
        /**  淡青色 
         */
        public static int lightcyan=0x7f0500b8;
        /**  亮金菊黄 
         */
        public static int lightgoldenrodyellow=0x7f0500b9;
        /**  亮灰色 
         */
        public static int lightgray=0x7f0500ba;
        /**  淡绿色 
         */
        public static int lightgreen=0x7f0500bb;
        /**  亮灰色（同上） 
         */
        public static int lightgrey=0x7f0500bc;
        /**  亮粉红 
         */
        public static int lightpink=0x7f0500bd;
        /**  亮鲑红色 
         */
        public static int lightsalmon=0x7f0500be;
        /**  浅海蓝 
         */
        public static int lightseagreen=0x7f0500bf;
        /**  浅天蓝色 
         */
        public static int lightskyblue=0x7f0500c0;
        /**  浅石灰色 
         */
        public static int lightslategray=0x7f0500c1;
        /**  浅石灰色（同上） 
         */
        public static int lightslategrey=0x7f0500c2;
        /**  淡钢兰 
         */
        public static int lightsteelblue=0x7f0500c3;
        /**  浅黄色 
         */
        public static int lightyellow=0x7f0500c4;
        public static int like=0x7f0500c5;
        public static int like_20=0x7f0500c6;
        /**  酸橙色 
         */
        public static int lime=0x7f0500c7;
        /**  酸橙绿 
         */
        public static int limegreen=0x7f0500c8;
        /**  亚麻色 
         */
        public static int linen=0x7f0500c9;
        /**  洋红 
         */
        public static int magenta=0x7f050205;
        public static int main=0x7f050206;
        public static int main_75=0x7f050207;
        public static int main_light=0x7f050208;
        /**  栗色 
         */
        public static int maroon=0x7f050209;
        /**  中间碧绿色 
         */
        public static int mediumaquamarine=0x7f05026e;
        /**  中间蓝色 
         */
        public static int mediumblue=0x7f05026f;
        /**  中间兰花紫 
         */
        public static int mediumorchid=0x7f050270;
        /**  中间紫色 
         */
        public static int mediumpurple=0x7f050271;
        /**  中间海蓝色 
         */
        public static int mediumseagreen=0x7f050272;
        /**  中间暗蓝色 
         */
        public static int mediumslateblue=0x7f050273;
        /**  中间春天的绿色 
         */
        public static int mediumspringgreen=0x7f050274;
        /**  中间绿宝石 
         */
        public static int mediumturquoise=0x7f050275;
        /**  中间紫罗兰红色 
         */
        public static int mediumvioletred=0x7f050276;
        public static int menu_unselect=0x7f050277;
        /**  午夜蓝 
         */
        public static int midnightblue=0x7f050278;
        /**  薄荷色 
         */
        public static int mintcream=0x7f050279;
        /**  密斯托克玫瑰 
         */
        public static int mistyrose=0x7f05027a;
        /**  鹿皮鞋 
         */
        public static int moccasin=0x7f05027b;
        /**  土色（耐航白） 
         */
        public static int navajowhite=0x7f0502af;
        public static int navigation_color=0x7f0502b0;
        public static int navy=0x7f0502b1;
        public static int no_opacity_0=0x7f0502b2;
        public static int no_opacity_10=0x7f0502b3;
        public static int no_opacity_100=0x7f0502b4;
        public static int no_opacity_15=0x7f0502b5;
        public static int no_opacity_20=0x7f0502b6;
        public static int no_opacity_25=0x7f0502b7;
        public static int no_opacity_30=0x7f0502b8;
        public static int no_opacity_35=0x7f0502b9;
        public static int no_opacity_40=0x7f0502ba;
        public static int no_opacity_45=0x7f0502bb;
        public static int no_opacity_5=0x7f0502bc;
        public static int no_opacity_50=0x7f0502bd;
        public static int no_opacity_55=0x7f0502be;
        public static int no_opacity_60=0x7f0502bf;
        public static int no_opacity_65=0x7f0502c0;
        public static int no_opacity_70=0x7f0502c1;
        public static int no_opacity_75=0x7f0502c2;
        public static int no_opacity_80=0x7f0502c3;
        public static int no_opacity_85=0x7f0502c4;
        public static int no_opacity_90=0x7f0502c5;
        public static int no_opacity_95=0x7f0502c6;
        /**  老花色 
         */
        public static int oldlace=0x7f0502c9;
        /**  橄榄色 
         */
        public static int olive=0x7f0502ca;
        /**  橄榄土褐色 
         */
        public static int olivedrab=0x7f0502cb;
        /**  橙色 
         */
        public static int orange=0x7f0502cc;
        /**  红橙色 
         */
        public static int orangered=0x7f0502cd;
        /**  淡紫色 
         */
        public static int orchid=0x7f0502ce;
        public static int page=0x7f0502cf;
        /**  苍金菊黄 
         */
        public static int palegoldenrod=0x7f0502d0;
        /**  苍绿色 
         */
        public static int palegreen=0x7f0502d1;
        /**  苍绿宝石 
         */
        public static int paleturquoise=0x7f0502d2;
        /**  苍紫罗兰色 
         */
        public static int palevioletred=0x7f0502d3;
        /**  番木瓜 
         */
        public static int papayawhip=0x7f0502d4;
        /**  桃色 
         */
        public static int peachpuff=0x7f0502d5;
        /**  秘鲁 
         */
        public static int peru=0x7f0502d6;
        /**  粉红 
         */
        public static int pink=0x7f0502d7;
        /**  李子紫 
         */
        public static int plum=0x7f0502d8;
        /**  粉末蓝 
         */
        public static int powderblue=0x7f0502d9;
        public static int profile=0x7f0502e2;
        public static int profile_20=0x7f0502e3;
        /**  紫色 
         */
        public static int purple=0x7f0502e4;
        public static int qrcv_cornerColor=0x7f0502e5;
        /**  红色 
         */
        public static int red=0x7f0502e7;
        public static int redError=0x7f0502e8;
        /**  玫瑰棕色 
         */
        public static int rosybrown=0x7f0502eb;
        /**  品蓝（皇室蓝） 
         */
        public static int royalblue=0x7f0502ec;
        /**  鞍褐色（重褐色） 
         */
        public static int saddlebrown=0x7f0502ed;
        /**  鲜肉色（鲑鱼色） 
         */
        public static int salmon=0x7f0502ee;
        /**  沙褐色 
         */
        public static int sandybrown=0x7f0502ef;
        public static int scan_code_background_color=0x7f0502f0;
        public static int scan_line_color=0x7f0502f1;
        /**  海绿色 
         */
        public static int seagreen=0x7f0502f2;
        /**  海贝壳 
         */
        public static int seashell=0x7f0502f3;
        /**  黄土赭色 
         */
        public static int sienna=0x7f0502f8;
        /**  银白色 
         */
        public static int silver=0x7f0502f9;
        /**  天蓝色 
         */
        public static int skyblue=0x7f0502fa;
        /**  岩蓝 
         */
        public static int slateblue=0x7f0502fb;
        /**  石岩灰 
         */
        public static int slategray=0x7f0502fc;
        /**  石岩灰（同上） 
         */
        public static int slategrey=0x7f0502fd;
        /**  雪白色 
         */
        public static int snow=0x7f0502fe;
        /**  春天的绿色 
         */
        public static int springgreen=0x7f0502ff;
        /**  钢兰 
         */
        public static int steelblue=0x7f050300;
        /**  茶色 
         */
        public static int tan=0x7f050307;
        public static int teal=0x7f050308;
        public static int text_background=0x7f05030c;
        /**  深蓟色 
         */
        public static int thistle=0x7f05030d;
        /**  番茄色 
         */
        public static int tomato=0x7f05030e;
        /**  透明 
         */
        public static int transparent=0x7f050311;
        public static int transparent_half=0x7f050312;
        /**  图盖兹蓝绿色 
         */
        public static int turquoise=0x7f050313;
        public static int version=0x7f050314;
        /**  紫罗兰 
         */
        public static int violet=0x7f05031c;
        /**  浅黄色 
         */
        public static int wheat=0x7f05031d;
        /**  白色 
         */
        public static int white=0x7f05031e;
        /**  白烟 
         */
        public static int whitesmoke=0x7f05031f;
        /**  黄色 
         */
        public static int yellow=0x7f050320;

        private color() {}
    }
    public static final class dimen {
        public static int activity_horizontal_margin=0x7f060052;
        public static int activity_vertical_margin=0x7f060053;
        public static int app_bar_height=0x7f060054;
        public static int default_header=0x7f060064;
        public static int expanded_toolbar_title_margin_start=0x7f060097;
        public static int font10=0x7f06009b;
        public static int font11=0x7f06009c;
        public static int font12=0x7f06009d;
        public static int font13=0x7f06009e;
        public static int font14=0x7f06009f;
        public static int font15=0x7f0600a0;
        public static int font16=0x7f0600a1;
        public static int font17=0x7f0600a2;
        public static int font18=0x7f0600a3;
        public static int font19=0x7f0600a4;
        public static int font20=0x7f0600a5;
        public static int font21=0x7f0600a6;
        public static int font22=0x7f0600a7;
        public static int font23=0x7f0600a8;
        public static int font24=0x7f0600a9;
        public static int font25=0x7f0600aa;
        public static int font26=0x7f0600ab;
        public static int font27=0x7f0600ac;
        public static int font28=0x7f0600ad;
        public static int font29=0x7f0600ae;
        public static int font30=0x7f0600af;
        public static int height_loading_line=0x7f0600b0;
        public static int height_replay_service_online=0x7f0600b1;
        public static int height_service_online_publish=0x7f0600b2;
        public static int height_toolbar_coupon=0x7f0600b3;
        public static int main_notification_left=0x7f06015a;
        public static int margin10=0x7f06015b;
        public static int margin15=0x7f06015c;
        public static int margin20=0x7f06015d;
        public static int margin40=0x7f06015e;
        public static int margin5=0x7f06015f;
        public static int margin50=0x7f060160;
        public static int margin7=0x7f060161;
        public static int nav_header_height=0x7f06024a;
        public static int nav_header_text_margin_left=0x7f06024b;
        public static int online_service_toolbar_height=0x7f06025b;
        public static int pending_rightwidth=0x7f06025c;
        public static int radius_service_online_publish=0x7f06025d;
        public static int scanqr_height=0x7f06025e;
        public static int space_0=0x7f06025f;
        public static int space_0_5=0x7f060260;
        public static int space_1=0x7f060261;
        public static int space_10=0x7f060262;
        public static int space_100=0x7f060263;
        public static int space_100_5=0x7f060264;
        public static int space_101=0x7f060265;
        public static int space_104=0x7f060266;
        public static int space_105=0x7f060267;
        public static int space_108=0x7f060268;
        public static int space_109=0x7f060269;
        public static int space_11=0x7f06026a;
        public static int space_110=0x7f06026b;
        public static int space_112=0x7f06026c;
        public static int space_113=0x7f06026d;
        public static int space_115=0x7f06026e;
        public static int space_116=0x7f06026f;
        public static int space_118=0x7f060270;
        public static int space_119=0x7f060271;
        public static int space_12=0x7f060272;
        public static int space_120=0x7f060273;
        public static int space_122=0x7f060274;
        public static int space_123=0x7f060275;
        public static int space_126=0x7f060276;
        public static int space_13=0x7f060277;
        public static int space_130=0x7f060278;
        public static int space_135=0x7f060279;
        public static int space_14=0x7f06027a;
        public static int space_140=0x7f06027b;
        public static int space_15=0x7f06027c;
        public static int space_150=0x7f06027d;
        public static int space_153=0x7f06027e;
        public static int space_156=0x7f06027f;
        public static int space_16=0x7f060280;
        public static int space_160=0x7f060281;
        public static int space_165=0x7f060282;
        public static int space_166=0x7f060283;
        public static int space_17=0x7f060284;
        public static int space_170=0x7f060285;
        public static int space_174=0x7f060286;
        public static int space_18=0x7f060287;
        public static int space_180=0x7f060288;
        public static int space_188=0x7f060289;
        public static int space_19=0x7f06028a;
        public static int space_190=0x7f06028b;
        public static int space_2=0x7f06028c;
        public static int space_20=0x7f06028d;
        public static int space_200=0x7f06028e;
        public static int space_205=0x7f06028f;
        public static int space_21=0x7f060290;
        public static int space_212=0x7f060291;
        public static int space_216=0x7f060292;
        public static int space_217=0x7f060293;
        public static int space_219=0x7f060294;
        public static int space_22=0x7f060295;
        public static int space_220=0x7f060296;
        public static int space_23=0x7f060297;
        public static int space_235=0x7f060298;
        public static int space_237=0x7f060299;
        public static int space_23_5=0x7f06029a;
        public static int space_24=0x7f06029b;
        public static int space_240=0x7f06029c;
        public static int space_246=0x7f06029d;
        public static int space_25=0x7f06029e;
        public static int space_250=0x7f06029f;
        public static int space_256=0x7f0602a0;
        public static int space_26=0x7f0602a1;
        public static int space_260=0x7f0602a2;
        public static int space_261=0x7f0602a3;
        public static int space_262=0x7f0602a4;
        public static int space_27=0x7f0602a5;
        public static int space_270=0x7f0602a6;
        public static int space_275=0x7f0602a7;
        public static int space_28=0x7f0602a8;
        public static int space_280=0x7f0602a9;
        public static int space_29=0x7f0602aa;
        public static int space_295=0x7f0602ab;
        public static int space_3=0x7f0602ac;
        public static int space_30=0x7f0602ad;
        public static int space_300=0x7f0602ae;
        public static int space_306=0x7f0602af;
        public static int space_31=0x7f0602b0;
        public static int space_32=0x7f0602b1;
        public static int space_320=0x7f0602b2;
        public static int space_33=0x7f0602b3;
        public static int space_330=0x7f0602b4;
        public static int space_34=0x7f0602b5;
        public static int space_340=0x7f0602b6;
        public static int space_35=0x7f0602b7;
        public static int space_355=0x7f0602b8;
        public static int space_36=0x7f0602b9;
        public static int space_367=0x7f0602ba;
        public static int space_37=0x7f0602bb;
        public static int space_38=0x7f0602bc;
        public static int space_39=0x7f0602bd;
        public static int space_4=0x7f0602be;
        public static int space_40=0x7f0602bf;
        public static int space_41=0x7f0602c0;
        public static int space_42=0x7f0602c1;
        public static int space_43=0x7f0602c2;
        public static int space_438=0x7f0602c3;
        public static int space_44=0x7f0602c4;
        public static int space_45=0x7f0602c5;
        public static int space_46=0x7f0602c6;
        public static int space_47=0x7f0602c7;
        public static int space_48=0x7f0602c8;
        public static int space_49=0x7f0602c9;
        public static int space_5=0x7f0602ca;
        public static int space_50=0x7f0602cb;
        public static int space_51=0x7f0602cc;
        public static int space_52=0x7f0602cd;
        public static int space_53=0x7f0602ce;
        public static int space_54=0x7f0602cf;
        public static int space_55=0x7f0602d0;
        public static int space_56=0x7f0602d1;
        public static int space_57=0x7f0602d2;
        public static int space_58=0x7f0602d3;
        public static int space_59=0x7f0602d4;
        public static int space_6=0x7f0602d5;
        public static int space_60=0x7f0602d6;
        public static int space_61=0x7f0602d7;
        public static int space_62=0x7f0602d8;
        public static int space_63=0x7f0602d9;
        public static int space_64=0x7f0602da;
        public static int space_65=0x7f0602db;
        public static int space_66=0x7f0602dc;
        public static int space_67=0x7f0602dd;
        public static int space_68=0x7f0602de;
        public static int space_69=0x7f0602df;
        public static int space_6_5=0x7f0602e0;
        public static int space_7=0x7f0602e1;
        public static int space_70=0x7f0602e2;
        public static int space_72=0x7f0602e3;
        public static int space_73=0x7f0602e4;
        public static int space_76=0x7f0602e5;
        public static int space_78=0x7f0602e6;
        public static int space_8=0x7f0602e7;
        public static int space_80=0x7f0602e8;
        public static int space_85=0x7f0602e9;
        public static int space_87=0x7f0602ea;
        public static int space_88=0x7f0602eb;
        public static int space_9=0x7f0602ec;
        public static int space_90=0x7f0602ed;
        public static int space_93=0x7f0602ee;
        public static int space_94=0x7f0602ef;
        public static int space_95=0x7f0602f0;
        public static int splite_line=0x7f0602f1;
        public static int text_size_button=0x7f0602ff;
        public static int text_size_header=0x7f060300;
        public static int text_size_large=0x7f060301;
        public static int text_size_list_item_big=0x7f060302;
        public static int text_size_normal=0x7f060303;
        public static int text_size_section_header=0x7f060304;
        public static int text_size_small=0x7f060305;
        public static int text_size_tiny=0x7f060306;
        public static int width_service_online_publish=0x7f06030f;

        private dimen() {}
    }
    public static final class drawable {
        public static int apps=0x7f070055;
        public static int apps_icon_select=0x7f070056;
        public static int apps_icon_unselect=0x7f070057;
        public static int background_certificate_algorithm=0x7f07005b;
        public static int background_certificate_keylen=0x7f07005d;
        public static int background_certificate_keytype=0x7f07005e;
        public static int background_certificate_type=0x7f07005f;
        public static int background_edit_pin=0x7f070060;
        public static int background_edittext=0x7f070061;
        public static int banner_point_focused=0x7f07006a;
        public static int banner_point_unfocused=0x7f07006b;
        public static int base_btn_bg=0x7f07006c;
        public static int base_btn_bg_20=0x7f07006d;
        public static int base_btn_bg_30=0x7f07006e;
        public static int base_btn_bg_cancel_nosoid=0x7f07006f;
        public static int base_btn_bg_danger_20=0x7f070070;
        public static int base_btn_bg_gray=0x7f070071;
        public static int base_btn_bg_gray_20=0x7f070072;
        public static int base_btn_bg_gray_5=0x7f070073;
        public static int base_btn_bg_green_20=0x7f070074;
        public static int base_btn_bg_noround=0x7f070075;
        public static int base_btn_bg_nosoid=0x7f070076;
        public static int base_btn_bg_rignt_round=0x7f070077;
        public static int base_btn_bg_warning_20=0x7f070078;
        public static int base_btn_cancel_bg=0x7f070079;
        public static int base_btn_cancel_bg_noround=0x7f07007a;
        public static int bg_round_main=0x7f07007b;
        public static int bg_round_white=0x7f07007c;
        public static int btn_logout_bg=0x7f070081;
        public static int ccms_main_bg=0x7f07008a;
        public static int common_bg_toast=0x7f07008b;
        public static int dialog_content=0x7f070091;
        public static int dialog_progress_bg=0x7f070092;
        public static int edit_text_selector=0x7f070093;
        public static int edit_unid_bg=0x7f070094;
        public static int edittext_border_normal=0x7f070096;
        public static int edittext_border_selected=0x7f070097;
        public static int edittext_bottom_border_normal=0x7f070098;
        public static int gradient_bule_bg=0x7f070099;
        public static int gradient_chengse_bg=0x7f07009a;
        public static int gradient_green_bg=0x7f07009b;
        public static int gradient_yellow_bg=0x7f07009c;
        public static int gradient_zise_bg=0x7f07009d;
        public static int home=0x7f07009e;
        public static int home_icon_select=0x7f07009f;
        public static int home_icon_unselect=0x7f0700a0;
        public static int ic_launcher_background=0x7f0700a3;
        public static int list_item_bg=0x7f0700ae;
        public static int loading_ios=0x7f0700af;
        public static int m_progress_drawable=0x7f0700b8;
        public static int main_content=0x7f0700b9;
        public static int menu_header_bg=0x7f0700c4;
        public static int oidname_item_bg=0x7f0700dc;
        public static int progress=0x7f0700dd;
        public static int selector_banner_point=0x7f0700de;
        public static int user_icon_select=0x7f0700e3;
        public static int user_icon_unselect=0x7f0700e4;
        public static int users=0x7f0700e5;

        private drawable() {}
    }
    public static final class id {
        /**  关于我们 
         */
        public static int about=0x7f08000e;
        /**  我的账户 
         */
        public static int account=0x7f080031;
        /**  标题栏文字、图片 
         */
        public static int action=0x7f080032;
        public static int add=0x7f080049;
        public static int add_btn=0x7f08004a;
        public static int add_enc_crt=0x7f08004b;
        /**  服务协议 
         */
        public static int agreement=0x7f08004c;
        public static int alias=0x7f08004e;
        /**  安卓平台 
         */
        public static int android_name=0x7f080053;
        /**  应用中心 
         */
        public static int app_center=0x7f080058;
        /**  应用设置 
         */
        public static int app_setting=0x7f080059;
        /**  应用版本 
         */
        public static int app_version=0x7f08005a;
        public static int atv=0x7f08005e;
        /**  返回，关闭图标 
         */
        public static int back=0x7f080063;
        public static int btn_lay=0x7f08006f;
        public static int c_test_layout=0x7f080071;
        public static int c_test_line=0x7f080072;
        public static int c_test_text=0x7f080073;
        public static int cb_base64_string=0x7f080079;
        public static int cb_p7_attach=0x7f08007a;
        public static int cb_plain_string=0x7f08007b;
        public static int center=0x7f08007c;
        public static int cert_apply_layout=0x7f08007f;
        public static int cert_base64_layout=0x7f080080;
        public static int cert_pkey_pin=0x7f080081;
        public static int cert_type_ca=0x7f080083;
        public static int cert_type_double=0x7f080084;
        public static int cert_type_layout=0x7f080085;
        /**  证书算法 
         */
        public static int certificate_algorithm=0x7f080086;
        /**  复制证书信息 
         */
        public static int certificate_detail_copy_enc=0x7f080087;
        /**  复制证书信息 
         */
        public static int certificate_detail_copy_sign=0x7f080088;
        /**  证书序列号 
         */
        public static int certificate_detail_my_SN=0x7f080089;
        /**  证书算法 
         */
        public static int certificate_detail_my_algorithm=0x7f08008a;
        /**  签发机构 
         */
        public static int certificate_detail_my_issue=0x7f08008b;
        /**  密钥用法 
         */
        public static int certificate_detail_my_keyusage=0x7f08008c;
        /**  删除/修改PIN 
         */
        public static int certificate_detail_my_pin=0x7f08008d;
        /**  证书主题 
         */
        public static int certificate_detail_my_theme=0x7f08008e;
        public static int certificate_detail_my_title=0x7f08008f;
        /**  有效期 
         */
        public static int certificate_detail_my_validity=0x7f080090;
        /**  带密钥证书的个人证书图标 
         */
        public static int certificate_icon_with_private_key=0x7f080091;
        /**  证书列表 
         */
        public static int certificate_list=0x7f080092;
        public static int certificate_name=0x7f080093;
        public static int certificate_no=0x7f080094;
        public static int certificate_time=0x7f080095;
        public static int certificate_type=0x7f080096;
        /**  版本日志 
         */
        public static int changelog=0x7f08009a;
        /**  记住密码/是否已登录 
         */
        public static int check_box=0x7f08009b;
        public static int circularProgressIndicator=0x7f0800a5;
        public static int circularProgressIndicatorText=0x7f0800a6;
        /**  常用名 
         */
        public static int cn=0x7f0800ad;
        public static int common=0x7f0800af;
        public static int cons_appid=0x7f0800b3;
        public static int cons_appsecret=0x7f0800b4;
        public static int cont=0x7f0800b6;
        public static int contact_me=0x7f0800b7;
        public static int copy_action=0x7f0800be;
        /**  版权 
         */
        public static int copy_right=0x7f0800bf;
        public static int cosign_test_layout=0x7f0800c1;
        public static int cosign_test_line=0x7f0800c2;
        public static int cosign_test_text=0x7f0800c3;
        public static int cpu_arm=0x7f0800c5;
        /**  CPU 
         */
        public static int cpu_name=0x7f0800c6;
        public static int createtime=0x7f0800c7;
        public static int crt=0x7f0800c8;
        public static int crtimport=0x7f0800c9;
        public static int csr=0x7f0800ca;
        public static int csrText=0x7f0800cb;
        public static int danwei=0x7f0800d0;
        public static int day=0x7f0800d2;
        public static int delete_action=0x7f0800d7;
        public static int description=0x7f0800da;
        public static int dialog_cancel=0x7f0800e1;
        public static int dialog_content=0x7f0800e8;
        public static int dialog_ok=0x7f0800ea;
        public static int dialog_title=0x7f0800eb;
        public static int dialog_two_btn_container=0x7f0800ec;
        public static int dialog_view=0x7f0800ed;
        public static int do_action=0x7f0800f5;
        public static int do_apply=0x7f0800f6;
        public static int drawerLayout=0x7f0800ff;
        public static int empty_text=0x7f080107;
        public static int empty_view=0x7f080108;
        public static int encLayout=0x7f080109;
        public static int enc_action=0x7f08010a;
        /**  证书序列号 
         */
        public static int enc_certificate_detail_my_SN=0x7f08010b;
        /**  签发机构 
         */
        public static int enc_certificate_detail_my_issue=0x7f08010c;
        /**  证书主题 
         */
        public static int enc_certificate_detail_my_theme=0x7f08010d;
        /**  有效期 
         */
        public static int enc_certificate_detail_my_validity=0x7f08010e;
        public static int enc_crt_layout=0x7f08010f;
        public static int encrypt_decrypt=0x7f080110;
        public static int env_action=0x7f080115;
        public static int envelope=0x7f080116;
        /**  忘记pin 
         */
        public static int forget_pin=0x7f08012a;
        /**  欢迎 
         */
        public static int guessin=0x7f080136;
        /**  用户头像 
         */
        public static int head_iv=0x7f080138;
        public static int icon=0x7f08013f;
        public static int icon_crt=0x7f080140;
        public static int icon_key=0x7f080142;
        /**  导入证书 
         */
        public static int importcrt=0x7f080148;
        public static int input=0x7f08014b;
        public static int input_account=0x7f08014c;
        public static int input_add=0x7f08014d;
        public static int input_cert=0x7f08014e;
        public static int input_cert_enc=0x7f08014f;
        public static int input_code=0x7f080150;
        public static int input_data=0x7f080151;
        public static int input_phone=0x7f080152;
        public static int input_pin=0x7f080153;
        public static int input_pk_enc=0x7f080154;
        public static int input_secret=0x7f080155;
        public static int input_secret_first=0x7f080156;
        public static int input_secret_second=0x7f080157;
        public static int input_secret_thired=0x7f080158;
        public static int inside=0x7f080159;
        public static int itemLayout=0x7f080161;
        public static int ivFlashlight=0x7f080166;
        public static int java_test_layout=0x7f080167;
        public static int java_test_line=0x7f080168;
        public static int java_test_text=0x7f080169;
        public static int key_action=0x7f08016c;
        public static int key_type=0x7f08016d;
        public static int layout_attach=0x7f080170;
        public static int line_f=0x7f080177;
        public static int loading_dialog_txt=0x7f08017b;
        public static int log_list=0x7f08017c;
        public static int login_tip=0x7f08017d;
        public static int logout=0x7f08017e;
        public static int main_title=0x7f08017f;
        public static int menu=0x7f080196;
        public static int module_layout=0x7f08019a;
        public static int module_list=0x7f08019b;
        public static int name=0x7f0801bb;
        public static int news_layout=0x7f0801c6;
        public static int no_data_tip=0x7f0801c9;
        public static int oid_name=0x7f0801d1;
        public static int p1_sign_action=0x7f0801d7;
        public static int p7_sign_action=0x7f0801d8;
        public static int phone_name=0x7f0801e5;
        public static int phones=0x7f0801e6;
        public static int pin_edit=0x7f0801e8;
        public static int previewView=0x7f0801ec;
        public static int progress_bar=0x7f0801ed;
        public static int progress_bar_s=0x7f0801ee;
        public static int progressbar=0x7f0801f1;
        public static int protect_checkbox=0x7f0801f2;
        public static int qcode_add=0x7f0801f3;
        public static int qrcode_camera_preview=0x7f0801f4;
        public static int recy_view=0x7f0801f8;
        public static int req_perm=0x7f0801f9;
        public static int res_per_done=0x7f0801fa;
        public static int result=0x7f0801fb;
        public static int save=0x7f080203;
        public static int secret=0x7f080218;
        public static int setting_lock=0x7f08021c;
        public static int setting_tip=0x7f08021d;
        public static int sigLayout=0x7f080224;
        public static int signature_verify_p1=0x7f080225;
        public static int signature_verify_p7=0x7f080226;
        public static int silde_menu=0x7f080227;
        public static int size=0x7f080229;
        public static int skip_init=0x7f08022b;
        public static int smscode=0x7f08022e;
        public static int speed=0x7f080236;
        public static int ssl_cert=0x7f080240;
        public static int ssl_ip=0x7f080241;
        public static int ssl_port=0x7f080242;
        public static int start_test=0x7f080248;
        /**  确定 
         */
        public static int sumbit=0x7f080251;
        public static int text_first=0x7f08026c;
        public static int text_second=0x7f080270;
        public static int text_thired=0x7f080271;
        public static int tip=0x7f080279;
        public static int tip_text=0x7f08027a;
        public static int title=0x7f08027b;
        public static int titlebar=0x7f08027e;
        public static int toPki=0x7f08027f;
        public static int toast_msg_tv=0x7f080280;
        public static int unlock_btn=0x7f080290;
        public static int unlock_view=0x7f080291;
        public static int update_phone=0x7f080293;
        public static int update_pin=0x7f080294;
        public static int user_name=0x7f080296;
        public static int user_right_arrow=0x7f080297;
        public static int user_type=0x7f080298;
        public static int ver_cert=0x7f080299;
        public static int ver_data=0x7f08029a;
        public static int ver_data_name=0x7f08029b;
        public static int ver_plain=0x7f08029c;
        public static int ver_plain_layout=0x7f08029d;
        public static int ver_res=0x7f08029e;
        public static int ver_res_tip=0x7f08029f;
        public static int view_pager=0x7f0802a2;
        public static int viewfinderView=0x7f0802a7;

        private id() {}
    }
    public static final class integer {
        public static int login_bigtiles_size=0x7f090009;

        private integer() {}
    }
    public static final class layout {
        public static int activity_about=0x7f0b001c;
        public static int activity_argeement=0x7f0b001d;
        public static int activity_changelog=0x7f0b001e;
        public static int activity_consign_settings=0x7f0b001f;
        public static int activity_contact=0x7f0b0020;
        public static int activity_feedback=0x7f0b0021;
        public static int activity_login=0x7f0b0022;
        public static int activity_main=0x7f0b0023;
        public static int activity_update_phone=0x7f0b0024;
        public static int cert_list_item=0x7f0b0026;
        public static int cmsdk_activity_cert_apply=0x7f0b0027;
        public static int cmsdk_activity_certificate_detail=0x7f0b0028;
        public static int cmsdk_activity_certificate_list=0x7f0b0029;
        public static int cmsdk_activity_csr_apply=0x7f0b002a;
        public static int cmsdk_activity_import_pfx=0x7f0b002b;
        public static int cmsdk_activity_key_apply=0x7f0b002c;
        public static int cmsdk_activity_main=0x7f0b002d;
        public static int cmsdk_activity_use=0x7f0b002e;
        public static int cmsdk_activity_verify=0x7f0b002f;
        public static int cp_activity_about=0x7f0b0030;
        public static int cp_activity_main=0x7f0b0031;
        public static int fragment_app=0x7f0b0042;
        public static int fragment_home=0x7f0b0043;
        public static int fragment_home2=0x7f0b0044;
        public static int fragment_my=0x7f0b0045;
        public static int fragment_secret=0x7f0b0046;
        public static int fragment_test=0x7f0b0047;
        public static int item_empty=0x7f0b0049;
        public static int item_oids_list=0x7f0b004a;
        public static int main_content=0x7f0b004e;
        public static int main_module_list_item=0x7f0b004f;
        public static int news_list_item=0x7f0b007b;
        public static int secret_list_item=0x7f0b0082;
        public static int test_item=0x7f0b008b;
        public static int toast_layout=0x7f0b0097;
        public static int view_certificate_item=0x7f0b0098;
        public static int view_changelog_item=0x7f0b0099;
        public static int view_dialog_addsecret=0x7f0b009a;
        public static int view_dialog_app_update=0x7f0b009b;
        public static int view_dialog_app_updatting=0x7f0b009c;
        public static int view_dialog_key_menu=0x7f0b009e;
        public static int view_dialog_loading=0x7f0b009f;
        public static int view_dialog_menu=0x7f0b00a0;
        public static int view_dialog_secretpin=0x7f0b00a1;
        public static int view_dialog_tip=0x7f0b00a3;
        public static int zxl_camera_scan_custom=0x7f0b00a7;

        private layout() {}
    }
    public static final class menu {
        public static int prop_menu=0x7f0c0002;

        private menu() {}
    }
    public static final class mipmap {
        /**  关于我们 
         */
        public static int about=0x7f0d0000;
        public static int add=0x7f0d0001;
        public static int add_plus=0x7f0d0002;
        public static int anquanfanghu=0x7f0d0003;
        public static int app_center=0x7f0d0004;
        /**  应用LOGO 
         */
        public static int app_logo=0x7f0d0005;
        /**  黑箭头右 
         */
        public static int arrow_right_back=0x7f0d0006;
        public static int back_arrow=0x7f0d0007;
        public static int bce_safety=0x7f0d0008;
        public static int c_about=0x7f0d0009;
        public static int c_remark=0x7f0d000a;
        public static int clickimg=0x7f0d000b;
        public static int common_bg_toast=0x7f0d000c;
        public static int eyeclose=0x7f0d000d;
        public static int fenxiang=0x7f0d000e;
        public static int hamburger_button=0x7f0d000f;
        public static int haoyourenzheng=0x7f0d0010;
        public static int icon_about=0x7f0d0011;
        public static int icon_android=0x7f0d0012;
        public static int icon_arr=0x7f0d0013;
        public static int icon_arrow_left_black=0x7f0d0015;
        public static int icon_arrow_right=0x7f0d0016;
        public static int icon_arrow_right_gray=0x7f0d0017;
        public static int icon_arrow_white=0x7f0d0018;
        public static int icon_back_big=0x7f0d0019;
        public static int icon_ccms_login=0x7f0d001a;
        public static int icon_cert_list=0x7f0d001b;
        public static int icon_cert_manager=0x7f0d001c;
        public static int icon_cert_pki=0x7f0d001d;
        public static int icon_cert_round=0x7f0d001e;
        public static int icon_cert_setting=0x7f0d001f;
        public static int icon_clear=0x7f0d0020;
        public static int icon_cpu=0x7f0d0021;
        public static int icon_cpu_arm=0x7f0d0022;
        public static int icon_crt=0x7f0d0023;
        public static int icon_delete=0x7f0d0024;
        public static int icon_down_round=0x7f0d0025;
        public static int icon_eow=0x7f0d0026;
        public static int icon_issue_cert=0x7f0d0027;
        public static int icon_my=0x7f0d0028;
        public static int icon_news=0x7f0d0029;
        public static int icon_phone_icon=0x7f0d002a;
        public static int icon_saoma_white=0x7f0d002b;
        public static int icon_sys=0x7f0d002c;
        public static int icon_up_round=0x7f0d002d;
        public static int icon_user_logo=0x7f0d002e;
        public static int icon_user_logo_login=0x7f0d002f;
        public static int img=0x7f0d0030;
        public static int key=0x7f0d0031;
        public static int lingpailiebiao=0x7f0d0032;
        public static int loading_ios=0x7f0d0033;
        public static int mian_bg=0x7f0d0034;
        public static int miyao=0x7f0d0035;
        public static int operation=0x7f0d0036;
        public static int operation_48=0x7f0d0037;
        public static int pingtairenzheng=0x7f0d0038;
        public static int quanxian=0x7f0d003b;
        public static int renzheng_3=0x7f0d003c;
        public static int renzheng_4=0x7f0d003d;
        public static int saoyisao_round=0x7f0d003e;
        public static int scanning=0x7f0d003f;
        public static int scanning_48=0x7f0d0040;
        public static int setting=0x7f0d0041;
        public static int shanchu=0x7f0d0042;
        public static int shanguangdeng=0x7f0d0043;
        public static int shanguangdengguanbi=0x7f0d0044;
        public static int shoujirenzheng=0x7f0d0045;
        public static int spark=0x7f0d0046;
        public static int tishi1=0x7f0d0047;
        public static int tishi1_2=0x7f0d0048;
        public static int tishi1_3=0x7f0d0049;
        public static int user_logp=0x7f0d004a;
        public static int xiangce=0x7f0d004b;
        public static int xitongshezhi=0x7f0d004c;
        public static int yanzhengma=0x7f0d004d;
        public static int yingyong=0x7f0d004e;
        public static int yonghurenzheng=0x7f0d004f;
        public static int zhengjian=0x7f0d0050;
        public static int zhengshu=0x7f0d0051;

        private mipmap() {}
    }
    public static final class string {
        /**  用户协议 
         */
        public static int agreement=0x7f10001b;
        /**  正在加载数据，请稍后... 
         */
        public static int app_data_loading=0x7f10001d;
        /**  应用名称 
         */
        public static int app_name=0x7f10001e;
        /**  证书延期 
         */
        public static int button_certificate_delay=0x7f100022;
        /**  删除证书 
         */
        public static int button_certificate_delete=0x7f100023;
        /**  留空表示不修改 
         */
        public static int button_certificate_nickname_change=0x7f100024;
        public static int button_data_decrypt=0x7f100025;
        /**  取消 
         */
        public static int cmsdk_string_cancel=0x7f10002b;
        /**  请输入pin码 
         */
        public static int cmsdk_string_input_pin=0x7f10002c;
        /**  请输入pin码 
         */
        public static int cmsdk_string_input_tip=0x7f10002d;
        /**  输入新pin码 
         */
        public static int cmsdk_string_new_pin=0x7f10002e;
        /**  输入旧pin码 
         */
        public static int cmsdk_string_old_pin=0x7f10002f;
        /**  确定 
         */
        public static int cmsdk_string_sure=0x7f100030;
        /**  修改昵称 
         */
        public static int cmsdk_string_update_alias=0x7f100031;
        /**  请输入4-8位证书昵称 
         */
        public static int cmsdk_string_update_alias_tip=0x7f100032;
        public static int copy_address=0x7f100033;
        public static int copy_info=0x7f100034;
        public static int copy_name=0x7f100035;
        public static int copy_phone=0x7f100036;
        public static int copy_right=0x7f100037;
        /**  证书序列号 
         */
        public static int label_certificate_SN=0x7f10003f;
        /**  证书算法 
         */
        public static int label_certificate_algorithm=0x7f100040;
        /**  基础信息 
         */
        public static int label_certificate_base_other=0x7f100041;
        /**  签发机构： 
         */
        public static int label_certificate_issue=0x7f100042;
        /**  证书昵称 
         */
        public static int label_certificate_issue_alias=0x7f100043;
        /**  证书PIN
         */
        public static int label_certificate_issue_pin=0x7f100044;
        /**  密钥用法 
         */
        public static int label_certificate_keyusage=0x7f100045;
        /**  证书名称 
         */
        public static int label_certificate_name=0x7f100046;
        /**  证书昵称 
         */
        public static int label_certificate_nickname=0x7f100047;
        /**  签发中 
         */
        public static int label_certificate_pending=0x7f100048;
        /**  确认PIN码 
         */
        public static int label_certificate_pin_confirm=0x7f100049;
        /**  新PIN码 
         */
        public static int label_certificate_pin_new=0x7f10004a;
        /**  旧PIN码 
         */
        public static int label_certificate_pin_old=0x7f10004b;
        /**  证书状态 
         */
        public static int label_certificate_status=0x7f10004c;
        /**  证书主题 
         */
        public static int label_certificate_theme=0x7f10004d;
        /**  证书指纹 
         */
        public static int label_certificate_thumbprint=0x7f10004e;
        /**  有效期： 
         */
        public static int label_certificate_validity=0x7f10004f;
        public static int label_data_certificate=0x7f100050;
        public static int label_data_decrypt=0x7f100051;
        public static int label_data_encrypt=0x7f100052;
        public static int label_data_from=0x7f100053;
        public static int label_data_signature=0x7f100054;
        /**  操作 
         */
        public static int label_operations=0x7f100055;
        public static int label_password_show=0x7f100056;
        public static int sms_send_failed=0x7f1000ae;
        public static int store_permission_message=0x7f1000b0;
        public static int string_add_success=0x7f1000b1;
        public static int string_allow=0x7f1000b2;
        public static int string_app_desc=0x7f1000b3;
        /**  签发中…… 
         */
        public static int string_applying=0x7f1000b4;
        public static int string_auth_login_failed=0x7f1000b5;
        /**  请检查是否使用正确的版本
         */
        public static int string_auth_login_failed_tip=0x7f1000b6;
        public static int string_auth_login_success=0x7f1000b7;
        /**  认证中。。。 
         */
        public static int string_authing=0x7f1000b8;
        public static int string_camera_get_failed=0x7f1000b9;
        public static int string_cancel_login=0x7f1000ba;
        public static int string_cancel_opertion=0x7f1000bb;
        public static int string_clear_success=0x7f1000bc;
        public static int string_company_url=0x7f1000bd;
        public static int string_copyright=0x7f1000be;
        /**  数据不能为空 
         */
        public static int string_data_can_not_be_empty=0x7f1000bf;
        /**  打开数字信封 
         */
        public static int string_data_envelope_open=0x7f1000c0;
        /**  数据解析出错 
         */
        public static int string_data_resolve_failed=0x7f1000c1;
        /**  解密数据 
         */
        public static int string_dec_data=0x7f1000c2;
        /**  立即解密 
         */
        public static int string_dec_immediately=0x7f1000c3;
        /**  正在解密…… 
         */
        public static int string_decrypt=0x7f1000c4;
        /**  检测结果 
         */
        public static int string_dective_result=0x7f1000c5;
        /**  设备检测失败，请确认是否插入设备 
         */
        public static int string_detection_failed=0x7f1000c6;
        /**  设备检测成功 
         */
        public static int string_detection_success=0x7f1000c7;
        public static int string_enc_data=0x7f1000c8;
        public static int string_enc_immediately=0x7f1000c9;
        /**  正在加密...... 
         */
        public static int string_encrypt=0x7f1000ca;
        /**  开放数字信封 
         */
        public static int string_envelope_open=0x7f1000cb;
        /**  封装中 
         */
        public static int string_envelope_seal=0x7f1000cc;
        public static int string_geting_data=0x7f1000cd;
        public static int string_goto=0x7f1000ce;
        /**  缺少参数 
         */
        public static int string_have_not_param=0x7f1000cf;
        public static int string_input_captcha=0x7f1000d0;
        public static int string_input_phone=0x7f1000d1;
        /**  请输入原文 
         */
        public static int string_input_signature_content=0x7f1000d2;
        /**  输入密钥SN 
         */
        public static int string_input_sn=0x7f1000d3;
        /**  请输入您的身份证号 
         */
        public static int string_input_your_id=0x7f1000d4;
        /**  请输入您的姓名 
         */
        public static int string_input_your_name=0x7f1000d5;
        /**  请输入您的电话号码 
         */
        public static int string_input_your_number=0x7f1000d6;
        public static int string_invalidate_data=0x7f1000d7;
        public static int string_invalidate_json_data=0x7f1000d8;
        /**  无效二维码！！ 
         */
        public static int string_invalidate_qr_code=0x7f1000d9;
        /**  签发中。。。 
         */
        public static int string_issuing=0x7f1000da;
        /**  将使用输入的账号登录 
         */
        public static int string_login_now=0x7f1000db;
        public static int string_not_allow=0x7f1000dc;
        public static int string_not_goto=0x7f1000dd;
        public static int string_open_data=0x7f1000de;
        public static int string_open_immediately=0x7f1000df;
        public static int string_open_setting_tip=0x7f1000e0;
        public static int string_operating=0x7f1000e1;
        /**  P1签名 
         */
        public static int string_p1_signature=0x7f1000e2;
        /**  P7签名 
         */
        public static int string_p7_signature=0x7f1000e3;
        /**  请求失败，请稍后重试！ 
         */
        public static int string_request_data_failed=0x7f1000e4;
        /**  正在解析数据，请等待。。。 
         */
        public static int string_resoving_wait=0x7f1000e5;
        /**  扫码登录 
         */
        public static int string_scan_code_title=0x7f1000e6;
        public static int string_scan_login=0x7f1000e7;
        public static int string_seal_data=0x7f1000e8;
        public static int string_seal_immediately=0x7f1000e9;
        public static int string_sign_data=0x7f1000ea;
        /**  签名失败，请联系管理员 
         */
        public static int string_sign_failed=0x7f1000eb;
        public static int string_sign_immediately=0x7f1000ec;
        public static int string_sign_success=0x7f1000ed;
        public static int string_signature_content_null=0x7f1000ee;
        public static int string_signing=0x7f1000ef;
        public static int string_sms_send=0x7f1000f0;
        public static int string_verifying=0x7f1000f1;
        public static int txt_certificate_issue_confirm_faild=0x7f1000f2;
        public static int txt_certificate_issue_nopin_confirm=0x7f1000f3;
        /**  官网地址 
         */
        public static int web_site=0x7f1000f4;

        private string() {}
    }
    public static final class style {
        public static int Base_Theme_Doraemonandroid=0x7f11005a;
        public static int DefineprogressBarStyleSmall=0x7f110116;
        public static int MyCheckBox=0x7f11012b;
        public static int Theme_Doraemonandroid=0x7f1101f8;
        public static int check_box_style=0x7f1103ff;
        public static int dialog_edit_text_style=0x7f110400;
        public static int edit_text_style=0x7f110401;
        public static int m_progress_bar_style=0x7f110402;
        public static int m_update_app_progress_bar_style=0x7f110403;

        private style() {}
    }
    public static final class styleable {
        /**  Attributes that can be used with a ArcImageView.
       <p>Includes the following attributes:</p>
       <table>
       <colgroup align="left" />
       <colgroup align="left" />
       <tr><th>Attribute</th><th>Description</th></tr>
       <tr><td><code>{@link #ArcImageView_arcHeight cn.com.ixvolio.doraemon:arcHeight}</code></td><td> 圆形进度条半径，值越小，看起来越大</td></tr>
       </table>
       @see #ArcImageView_arcHeight
         */
        public static int[] ArcImageView={
                0x7f030035
        };
        /**
          <p>This symbol is the offset where the {@link cn.com.ixvolio.doraemon.R.attr#arcHeight}
          attribute's value can be found in the {@link #ArcImageView} array.
          @attr name cn.com.ixvolio.doraemon:arcHeight
        */
        public static int ArcImageView_arcHeight=0;
        /**  Attributes that can be used with a ArcView.
       <p>Includes the following attributes:</p>
       <table>
       <colgroup align="left" />
       <colgroup align="left" />
       <tr><th>Attribute</th><th>Description</th></tr>
       <tr><td><code>{@link #ArcView_arcHeight cn.com.ixvolio.doraemon:arcHeight}</code></td><td> 圆形进度条半径，值越小，看起来越大</td></tr>
       <tr><td><code>{@link #ArcView_bgColor cn.com.ixvolio.doraemon:bgColor}</code></td><td> 背景颜色</td></tr>
       </table>
       @see #ArcView_arcHeight
       @see #ArcView_bgColor
         */
        public static int[] ArcView={
                0x7f030035, 0x7f030062
        };
        /**
          <p>This symbol is the offset where the {@link cn.com.ixvolio.doraemon.R.attr#arcHeight}
          attribute's value can be found in the {@link #ArcView} array.
          @attr name cn.com.ixvolio.doraemon:arcHeight
        */
        public static int ArcView_arcHeight=0;
        /**
          <p>This symbol is the offset where the {@link cn.com.ixvolio.doraemon.R.attr#bgColor}
          attribute's value can be found in the {@link #ArcView} array.
          @attr name cn.com.ixvolio.doraemon:bgColor
        */
        public static int ArcView_bgColor=1;
        /**  Attributes that can be used with a QRCodeView.
       <p>Includes the following attributes:</p>
       <table>
       <colgroup align="left" />
       <colgroup align="left" />
       <tr><th>Attribute</th><th>Description</th></tr>
       <tr><td><code>{@link #QRCodeView_qrcv_animTime cn.com.ixvolio.doraemon:qrcv_animTime}</code></td><td> 动画时间，值越大动画越慢，值为0没有动画效果</td></tr>
       <tr><td><code>{@link #QRCodeView_qrcv_barCodeTipText cn.com.ixvolio.doraemon:qrcv_barCodeTipText}</code></td><td> TipText显示在扫描框下面的文案</td></tr>
       <tr><td><code>{@link #QRCodeView_qrcv_barcodeRectHeight cn.com.ixvolio.doraemon:qrcv_barcodeRectHeight}</code></td><td> 条码扫描框的高度，宽度用qrcv_rectWidth</td></tr>
       <tr><td><code>{@link #QRCodeView_qrcv_borderColor cn.com.ixvolio.doraemon:qrcv_borderColor}</code></td><td> 扫描边框的颜色</td></tr>
       <tr><td><code>{@link #QRCodeView_qrcv_borderSize cn.com.ixvolio.doraemon:qrcv_borderSize}</code></td><td> 扫描边框的宽度</td></tr>
       <tr><td><code>{@link #QRCodeView_qrcv_cornerColor cn.com.ixvolio.doraemon:qrcv_cornerColor}</code></td><td> 矩形4个角的颜色</td></tr>
       <tr><td><code>{@link #QRCodeView_qrcv_cornerDisplayType cn.com.ixvolio.doraemon:qrcv_cornerDisplayType}</code></td><td> 4个角的显示类型，见QRCodeView.CORNER_DEFAULT,QRCodeView.CORNER_INNER,QRCodeView.CORNER_OUTER</td></tr>
       <tr><td><code>{@link #QRCodeView_qrcv_cornerLength cn.com.ixvolio.doraemon:qrcv_cornerLength}</code></td><td> 4个角的线的长度</td></tr>
       <tr><td><code>{@link #QRCodeView_qrcv_cornerSize cn.com.ixvolio.doraemon:qrcv_cornerSize}</code></td><td> 4个角的线有效长度，相对于扫描边框的边框大小，一般大于等于扫描边框的宽度，最好大于3dp以上。</td></tr>
       <tr><td><code>{@link #QRCodeView_qrcv_customGridScanLineDrawable cn.com.ixvolio.doraemon:qrcv_customGridScanLineDrawable}</code></td><td> 自定义网格图片</td></tr>
       <tr><td><code>{@link #QRCodeView_qrcv_customScanLineDrawable cn.com.ixvolio.doraemon:qrcv_customScanLineDrawable}</code></td><td> 自定义扫描线图片</td></tr>
       <tr><td><code>{@link #QRCodeView_qrcv_isBarcode cn.com.ixvolio.doraemon:qrcv_isBarcode}</code></td><td> 是否是扫描条码。<code>false</code> 扫描二维码，<code>true</code> 扫描条码。</td></tr>
       <tr><td><code>{@link #QRCodeView_qrcv_isOnlyDecodeScanBoxArea cn.com.ixvolio.doraemon:qrcv_isOnlyDecodeScanBoxArea}</code></td><td> 是否只识别扫描框内的二维码。<code>false:</code>当手机处于竖屏模式，可以扫描整个屏幕的二维码，但扫描效率太低且扫描时自动变焦不太准。
    <code>true</code>：只识别扫描框的区域内。优点：扫描效率高且能自动变焦。
    由于扫描是裁剪扫描框内的区域。所以扫描框的宽高不能省略，且不能太大。
    当使用ZXingView，扫描框需要切成一个正方形，所以扫描框的高将自动调整成宽，即<code>qrcv_rectHeight = qrcv_rectWidth</code>
    当使用ZBarView，扫描框宽高也得一样。</td></tr>
       <tr><td><code>{@link #QRCodeView_qrcv_isScanLineReverse cn.com.ixvolio.doraemon:qrcv_isScanLineReverse}</code></td><td> 扫描线是否来回移动</td></tr>
       <tr><td><code>{@link #QRCodeView_qrcv_isShowDefaultGridScanLineDrawable cn.com.ixvolio.doraemon:qrcv_isShowDefaultGridScanLineDrawable}</code></td><td> 是否显示默认网格扫描线图片</td></tr>
       <tr><td><code>{@link #QRCodeView_qrcv_isShowDefaultScanLineDrawable cn.com.ixvolio.doraemon:qrcv_isShowDefaultScanLineDrawable}</code></td><td> 是否显示默认扫描线图片</td></tr>
       <tr><td><code>{@link #QRCodeView_qrcv_isShowLocationPoint cn.com.ixvolio.doraemon:qrcv_isShowLocationPoint}</code></td><td> 是否显示定位的点</td></tr>
       <tr><td><code>{@link #QRCodeView_qrcv_isShowTipBackground cn.com.ixvolio.doraemon:qrcv_isShowTipBackground}</code></td><td> 是否显示提示文案背景</td></tr>
       <tr><td><code>{@link #QRCodeView_qrcv_isShowTipTextAsSingleLine cn.com.ixvolio.doraemon:qrcv_isShowTipTextAsSingleLine}</code></td><td> Tip显示成一行</td></tr>
       <tr><td><code>{@link #QRCodeView_qrcv_isTipTextBelowRect cn.com.ixvolio.doraemon:qrcv_isTipTextBelowRect}</code></td><td> 是否Tip文字显示扫描边框下面</td></tr>
       <tr><td><code>{@link #QRCodeView_qrcv_maskColor cn.com.ixvolio.doraemon:qrcv_maskColor}</code></td><td> 周围阴影颜色</td></tr>
       <tr><td><code>{@link #QRCodeView_qrcv_qrCodeTipText cn.com.ixvolio.doraemon:qrcv_qrCodeTipText}</code></td><td> TipText显示在扫描框上面或下面的文案</td></tr>
       <tr><td><code>{@link #QRCodeView_qrcv_rectWidth cn.com.ixvolio.doraemon:qrcv_rectWidth}</code></td><td> 扫描框的宽度, 当<code>qrcv_isOnlyDecodeScanBoxArea = true</code>时，必须指定宽</td></tr>
       <tr><td><code>{@link #QRCodeView_qrcv_scanLineColor cn.com.ixvolio.doraemon:qrcv_scanLineColor}</code></td><td> 扫描线颜色</td></tr>
       <tr><td><code>{@link #QRCodeView_qrcv_scanLineMargin cn.com.ixvolio.doraemon:qrcv_scanLineMargin}</code></td><td> 扫描边框左右偏移量。指定之后扫描边框左右距离屏幕边框相同。若两边需要有缩小，需要在此值上加上缩小值。</td></tr>
       <tr><td><code>{@link #QRCodeView_qrcv_scanLineSize cn.com.ixvolio.doraemon:qrcv_scanLineSize}</code></td><td> 扫描线大小</td></tr>
       <tr><td><code>{@link #QRCodeView_qrcv_tipBackgroundColor cn.com.ixvolio.doraemon:qrcv_tipBackgroundColor}</code></td><td> TipText的背景颜色</td></tr>
       <tr><td><code>{@link #QRCodeView_qrcv_tipTextColor cn.com.ixvolio.doraemon:qrcv_tipTextColor}</code></td><td> TipText的字体颜色</td></tr>
       <tr><td><code>{@link #QRCodeView_qrcv_tipTextMargin cn.com.ixvolio.doraemon:qrcv_tipTextMargin}</code></td><td> TipText距离扫描边框的间距</td></tr>
       <tr><td><code>{@link #QRCodeView_qrcv_tipTextSize cn.com.ixvolio.doraemon:qrcv_tipTextSize}</code></td><td> TipText的字体大小</td></tr>
       <tr><td><code>{@link #QRCodeView_qrcv_toolbarHeight cn.com.ixvolio.doraemon:qrcv_toolbarHeight}</code></td><td> 指定toolbar高度，无toolbar则不必指定</td></tr>
       <tr><td><code>{@link #QRCodeView_qrcv_topOffset cn.com.ixvolio.doraemon:qrcv_topOffset}</code></td><td> 扫描框顶部距离toolbar偏移值</td></tr>
       <tr><td><code>{@link #QRCodeView_qrcv_verticalBias cn.com.ixvolio.doraemon:qrcv_verticalBias}</code></td><td> 扫描框中心点的竖直偏移的百分比，取值在[0,1]，值大于0.5框往下偏离中心点，否则框往上偏离中心点</td></tr>
       </table>
       @see #QRCodeView_qrcv_animTime
       @see #QRCodeView_qrcv_barCodeTipText
       @see #QRCodeView_qrcv_barcodeRectHeight
       @see #QRCodeView_qrcv_borderColor
       @see #QRCodeView_qrcv_borderSize
       @see #QRCodeView_qrcv_cornerColor
       @see #QRCodeView_qrcv_cornerDisplayType
       @see #QRCodeView_qrcv_cornerLength
       @see #QRCodeView_qrcv_cornerSize
       @see #QRCodeView_qrcv_customGridScanLineDrawable
       @see #QRCodeView_qrcv_customScanLineDrawable
       @see #QRCodeView_qrcv_isBarcode
       @see #QRCodeView_qrcv_isOnlyDecodeScanBoxArea
       @see #QRCodeView_qrcv_isScanLineReverse
       @see #QRCodeView_qrcv_isShowDefaultGridScanLineDrawable
       @see #QRCodeView_qrcv_isShowDefaultScanLineDrawable
       @see #QRCodeView_qrcv_isShowLocationPoint
       @see #QRCodeView_qrcv_isShowTipBackground
       @see #QRCodeView_qrcv_isShowTipTextAsSingleLine
       @see #QRCodeView_qrcv_isTipTextBelowRect
       @see #QRCodeView_qrcv_maskColor
       @see #QRCodeView_qrcv_qrCodeTipText
       @see #QRCodeView_qrcv_rectWidth
       @see #QRCodeView_qrcv_scanLineColor
       @see #QRCodeView_qrcv_scanLineMargin
       @see #QRCodeView_qrcv_scanLineSize
       @see #QRCodeView_qrcv_tipBackgroundColor
       @see #QRCodeView_qrcv_tipTextColor
       @see #QRCodeView_qrcv_tipTextMargin
       @see #QRCodeView_qrcv_tipTextSize
       @see #QRCodeView_qrcv_toolbarHeight
       @see #QRCodeView_qrcv_topOffset
       @see #QRCodeView_qrcv_verticalBias
         */
        public static int[] QRCodeView={
                0x7f03031c, 0x7f03031d, 0x7f03031e, 0x7f03031f,
                0x7f030320, 0x7f030321, 0x7f030322, 0x7f030323,
                0x7f030324, 0x7f030325, 0x7f030326, 0x7f030327,
                0x7f030328, 0x7f030329, 0x7f03032a, 0x7f03032b,
                0x7f03032c, 0x7f03032d, 0x7f03032e, 0x7f03032f,
                0x7f030330, 0x7f030331, 0x7f030332, 0x7f030333,
                0x7f030334, 0x7f030335, 0x7f030336, 0x7f030337,
                0x7f030338, 0x7f030339, 0x7f03033a, 0x7f03033b,
                0x7f03033c
        };
        /**
          <p>This symbol is the offset where the {@link cn.com.ixvolio.doraemon.R.attr#qrcv_animTime}
          attribute's value can be found in the {@link #QRCodeView} array.
          @attr name cn.com.ixvolio.doraemon:qrcv_animTime
        */
        public static int QRCodeView_qrcv_animTime=0;
        /**
          <p>This symbol is the offset where the {@link cn.com.ixvolio.doraemon.R.attr#qrcv_barCodeTipText}
          attribute's value can be found in the {@link #QRCodeView} array.
          @attr name cn.com.ixvolio.doraemon:qrcv_barCodeTipText
        */
        public static int QRCodeView_qrcv_barCodeTipText=1;
        /**
          <p>This symbol is the offset where the {@link cn.com.ixvolio.doraemon.R.attr#qrcv_barcodeRectHeight}
          attribute's value can be found in the {@link #QRCodeView} array.

          @attr name cn.com.ixvolio.doraemon:qrcv_barcodeRectHeight
        */
        public static int QRCodeView_qrcv_barcodeRectHeight=2;
        /**
          <p>This symbol is the offset where the {@link cn.com.ixvolio.doraemon.R.attr#qrcv_borderColor}
          attribute's value can be found in the {@link #QRCodeView} array.

          @attr name cn.com.ixvolio.doraemon:qrcv_borderColor
        */
        public static int QRCodeView_qrcv_borderColor=3;
        /**
          <p>This symbol is the offset where the {@link cn.com.ixvolio.doraemon.R.attr#qrcv_borderSize}
          attribute's value can be found in the {@link #QRCodeView} array.

          @attr name cn.com.ixvolio.doraemon:qrcv_borderSize
        */
        public static int QRCodeView_qrcv_borderSize=4;
        /**
          <p>This symbol is the offset where the {@link cn.com.ixvolio.doraemon.R.attr#qrcv_cornerColor}
          attribute's value can be found in the {@link #QRCodeView} array.

          @attr name cn.com.ixvolio.doraemon:qrcv_cornerColor
        */
        public static int QRCodeView_qrcv_cornerColor=5;
        /**
          <p>This symbol is the offset where the {@link cn.com.ixvolio.doraemon.R.attr#qrcv_cornerDisplayType}
          attribute's value can be found in the {@link #QRCodeView} array.
          @attr name cn.com.ixvolio.doraemon:qrcv_cornerDisplayType
        */
        public static int QRCodeView_qrcv_cornerDisplayType=6;
        /**
          <p>This symbol is the offset where the {@link cn.com.ixvolio.doraemon.R.attr#qrcv_cornerLength}
          attribute's value can be found in the {@link #QRCodeView} array.

          @attr name cn.com.ixvolio.doraemon:qrcv_cornerLength
        */
        public static int QRCodeView_qrcv_cornerLength=7;
        /**
          <p>This symbol is the offset where the {@link cn.com.ixvolio.doraemon.R.attr#qrcv_cornerSize}
          attribute's value can be found in the {@link #QRCodeView} array.

          @attr name cn.com.ixvolio.doraemon:qrcv_cornerSize
        */
        public static int QRCodeView_qrcv_cornerSize=8;
        /**
          <p>This symbol is the offset where the {@link cn.com.ixvolio.doraemon.R.attr#qrcv_customGridScanLineDrawable}
          attribute's value can be found in the {@link #QRCodeView} array.
          @attr name cn.com.ixvolio.doraemon:qrcv_customGridScanLineDrawable
        */
        public static int QRCodeView_qrcv_customGridScanLineDrawable=9;
        /**
          <p>This symbol is the offset where the {@link cn.com.ixvolio.doraemon.R.attr#qrcv_customScanLineDrawable}
          attribute's value can be found in the {@link #QRCodeView} array.
          @attr name cn.com.ixvolio.doraemon:qrcv_customScanLineDrawable
        */
        public static int QRCodeView_qrcv_customScanLineDrawable=10;
        /**
          <p>This symbol is the offset where the {@link cn.com.ixvolio.doraemon.R.attr#qrcv_isBarcode}
          attribute's value can be found in the {@link #QRCodeView} array.
          @attr name cn.com.ixvolio.doraemon:qrcv_isBarcode
        */
        public static int QRCodeView_qrcv_isBarcode=11;
        /**
          <p>This symbol is the offset where the {@link cn.com.ixvolio.doraemon.R.attr#qrcv_isOnlyDecodeScanBoxArea}
          attribute's value can be found in the {@link #QRCodeView} array.
          @attr name cn.com.ixvolio.doraemon:qrcv_isOnlyDecodeScanBoxArea
        */
        public static int QRCodeView_qrcv_isOnlyDecodeScanBoxArea=12;
        /**
          <p>This symbol is the offset where the {@link cn.com.ixvolio.doraemon.R.attr#qrcv_isScanLineReverse}
          attribute's value can be found in the {@link #QRCodeView} array.
          @attr name cn.com.ixvolio.doraemon:qrcv_isScanLineReverse
        */
        public static int QRCodeView_qrcv_isScanLineReverse=13;
        /**
          <p>This symbol is the offset where the {@link cn.com.ixvolio.doraemon.R.attr#qrcv_isShowDefaultGridScanLineDrawable}
          attribute's value can be found in the {@link #QRCodeView} array.
          @attr name cn.com.ixvolio.doraemon:qrcv_isShowDefaultGridScanLineDrawable
        */
        public static int QRCodeView_qrcv_isShowDefaultGridScanLineDrawable=14;
        /**
          <p>This symbol is the offset where the {@link cn.com.ixvolio.doraemon.R.attr#qrcv_isShowDefaultScanLineDrawable}
          attribute's value can be found in the {@link #QRCodeView} array.
          @attr name cn.com.ixvolio.doraemon:qrcv_isShowDefaultScanLineDrawable
        */
        public static int QRCodeView_qrcv_isShowDefaultScanLineDrawable=15;
        /**
          <p>This symbol is the offset where the {@link cn.com.ixvolio.doraemon.R.attr#qrcv_isShowLocationPoint}
          attribute's value can be found in the {@link #QRCodeView} array.
          @attr name cn.com.ixvolio.doraemon:qrcv_isShowLocationPoint
        */
        public static int QRCodeView_qrcv_isShowLocationPoint=16;
        /**
          <p>This symbol is the offset where the {@link cn.com.ixvolio.doraemon.R.attr#qrcv_isShowTipBackground}
          attribute's value can be found in the {@link #QRCodeView} array.
          @attr name cn.com.ixvolio.doraemon:qrcv_isShowTipBackground
        */
        public static int QRCodeView_qrcv_isShowTipBackground=17;
        /**
          <p>This symbol is the offset where the {@link cn.com.ixvolio.doraemon.R.attr#qrcv_isShowTipTextAsSingleLine}
          attribute's value can be found in the {@link #QRCodeView} array.
          @attr name cn.com.ixvolio.doraemon:qrcv_isShowTipTextAsSingleLine
        */
        public static int QRCodeView_qrcv_isShowTipTextAsSingleLine=18;
        /**
          <p>This symbol is the offset where the {@link cn.com.ixvolio.doraemon.R.attr#qrcv_isTipTextBelowRect}
          attribute's value can be found in the {@link #QRCodeView} array.
          @attr name cn.com.ixvolio.doraemon:qrcv_isTipTextBelowRect
        */
        public static int QRCodeView_qrcv_isTipTextBelowRect=19;
        /**
          <p>This symbol is the offset where the {@link cn.com.ixvolio.doraemon.R.attr#qrcv_maskColor}
          attribute's value can be found in the {@link #QRCodeView} array.
          @attr name cn.com.ixvolio.doraemon:qrcv_maskColor
        */
        public static int QRCodeView_qrcv_maskColor=20;
        /**
          <p>This symbol is the offset where the {@link cn.com.ixvolio.doraemon.R.attr#qrcv_qrCodeTipText}
          attribute's value can be found in the {@link #QRCodeView} array.
          @attr name cn.com.ixvolio.doraemon:qrcv_qrCodeTipText
        */
        public static int QRCodeView_qrcv_qrCodeTipText=21;
        /**
          <p>This symbol is the offset where the {@link cn.com.ixvolio.doraemon.R.attr#qrcv_rectWidth}
          attribute's value can be found in the {@link #QRCodeView} array.

          @attr name cn.com.ixvolio.doraemon:qrcv_rectWidth
        */
        public static int QRCodeView_qrcv_rectWidth=22;
        /**
          <p>This symbol is the offset where the {@link cn.com.ixvolio.doraemon.R.attr#qrcv_scanLineColor}
          attribute's value can be found in the {@link #QRCodeView} array.

          @attr name cn.com.ixvolio.doraemon:qrcv_scanLineColor
        */
        public static int QRCodeView_qrcv_scanLineColor=23;
        /**
          <p>This symbol is the offset where the {@link cn.com.ixvolio.doraemon.R.attr#qrcv_scanLineMargin}
          attribute's value can be found in the {@link #QRCodeView} array.

          @attr name cn.com.ixvolio.doraemon:qrcv_scanLineMargin
        */
        public static int QRCodeView_qrcv_scanLineMargin=24;
        /**
          <p>This symbol is the offset where the {@link cn.com.ixvolio.doraemon.R.attr#qrcv_scanLineSize}
          attribute's value can be found in the {@link #QRCodeView} array.

          @attr name cn.com.ixvolio.doraemon:qrcv_scanLineSize
        */
        public static int QRCodeView_qrcv_scanLineSize=25;
        /**
          <p>This symbol is the offset where the {@link cn.com.ixvolio.doraemon.R.attr#qrcv_tipBackgroundColor}
          attribute's value can be found in the {@link #QRCodeView} array.

          @attr name cn.com.ixvolio.doraemon:qrcv_tipBackgroundColor
        */
        public static int QRCodeView_qrcv_tipBackgroundColor=26;
        /**
          <p>This symbol is the offset where the {@link cn.com.ixvolio.doraemon.R.attr#qrcv_tipTextColor}
          attribute's value can be found in the {@link #QRCodeView} array.

          @attr name cn.com.ixvolio.doraemon:qrcv_tipTextColor
        */
        public static int QRCodeView_qrcv_tipTextColor=27;
        /**
          <p>This symbol is the offset where the {@link cn.com.ixvolio.doraemon.R.attr#qrcv_tipTextMargin}
          attribute's value can be found in the {@link #QRCodeView} array.

          @attr name cn.com.ixvolio.doraemon:qrcv_tipTextMargin
        */
        public static int QRCodeView_qrcv_tipTextMargin=28;
        /**
          <p>This symbol is the offset where the {@link cn.com.ixvolio.doraemon.R.attr#qrcv_tipTextSize}
          attribute's value can be found in the {@link #QRCodeView} array.

          @attr name cn.com.ixvolio.doraemon:qrcv_tipTextSize
        */
        public static int QRCodeView_qrcv_tipTextSize=29;
        /**
          <p>This symbol is the offset where the {@link cn.com.ixvolio.doraemon.R.attr#qrcv_toolbarHeight}
          attribute's value can be found in the {@link #QRCodeView} array.

          @attr name cn.com.ixvolio.doraemon:qrcv_toolbarHeight
        */
        public static int QRCodeView_qrcv_toolbarHeight=30;
        /**
          <p>This symbol is the offset where the {@link cn.com.ixvolio.doraemon.R.attr#qrcv_topOffset}
          attribute's value can be found in the {@link #QRCodeView} array.

          @attr name cn.com.ixvolio.doraemon:qrcv_topOffset
        */
        public static int QRCodeView_qrcv_topOffset=31;
        /**
          <p>This symbol is the offset where the {@link cn.com.ixvolio.doraemon.R.attr#qrcv_verticalBias}
          attribute's value can be found in the {@link #QRCodeView} array.

          @attr name cn.com.ixvolio.doraemon:qrcv_verticalBias
        */
        public static int QRCodeView_qrcv_verticalBias=32;

        private styleable() {}
    }
    public static final class xml {
        public static int backup_rules=0x7f130000;
        public static int data_extraction_rules=0x7f130001;
        public static int file_paths_public=0x7f130002;

        private xml() {}
    }
}
