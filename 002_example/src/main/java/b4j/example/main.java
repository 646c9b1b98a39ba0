package b4j.example;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;

import javafx.stage.Screen;
import javafx.stage.Stage;

public class main extends javafx.application.Application {
 public static main mostCurrent = new main();
		
	public static BA ba = new FxBA("b4j.example", "b4j.example.main", null);
	static {
		ba.loadHtSubs(main.class);
		// When run from the shell, announce the module so the shell can hook it
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "b4j.example.main", ba);
		}
	}
	public static Class<?> getObject() {
		return main.class;
	}
	public static void main(String[] args) {
		launch(args);
	}
	public void start (Stage stage) {
		try {
			System.setProperty("prism.lcdtext", "false");
			FxBA.application = this;
			Common.setDensity(Screen.getPrimary().getDpi());
			Common.LogDebug("Program started.");
			initializeProcessGlobals();
			anywheresoftware.b4j.objects.Form frm = new anywheresoftware.b4j.objects.Form();
			frm.initWithStage(ba, stage, 600, 600);
			ba.raiseEvent(null, "appstart", frm, (String[])getParameters().getRaw().toArray(new String[0]));
		} catch (Throwable t) {
			BA.printException(t, true);
			System.exit(1);
		}
	}
	private static boolean processGlobalsRun;
	public static void initializeProcessGlobals() {
		if (processGlobalsRun == false) {
			processGlobalsRun = true;
			try {
				_process_globals();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}
	public static anywheresoftware.b4a.keywords.Common __c = null;
	public static JFX _fx = null;
public static anywheresoftware.b4j.objects.Form _mainform = null;
public static anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public static anywheresoftware.b4a.objects.B4XViewWrapper _button1 = null;
public static anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txt_direccion = null;
public static anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txt_telefono = null;
public static anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txt_cedula = null;
public static anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txt_representante = null;
public static anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txt_razon_social = null;
public static anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txt_sucursalfe = null;
public static anywheresoftware.b4j.objects.LabelWrapper _lb_fe = null;
public static anywheresoftware.b4j.objects.LabelWrapper _lb_direccion = null;
public static anywheresoftware.b4j.objects.LabelWrapper _lb_telefono = null;
public static anywheresoftware.b4j.objects.LabelWrapper _lb_cedula = null;
public static anywheresoftware.b4j.objects.LabelWrapper _lb_representante = null;
public static anywheresoftware.b4j.objects.LabelWrapper _lb_razon_social = null;
public static anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txt_serial = null;
public static anywheresoftware.b4j.objects.LabelWrapper _lb_serial = null;
public static anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper _pn_archivo = null;
public static anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper _pn_manual = null;
public static anywheresoftware.b4j.objects.CheckboxWrapper _chk_restaurantes = null;
public static anywheresoftware.b4j.objects.CheckboxWrapper _chk_produccion = null;
public static anywheresoftware.b4j.objects.CheckboxWrapper _chk_preventa = null;
public static anywheresoftware.b4j.objects.CheckboxWrapper _chk_reparto = null;
public static anywheresoftware.b4j.objects.ButtonWrapper.RadioButtonWrapper _rb_manual = null;
public static anywheresoftware.b4j.objects.CheckboxWrapper _checkbox1 = null;
public static anywheresoftware.b4j.objects.CheckboxWrapper _chk_factura_electronica = null;
public static anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txt_archivo = null;
public static anywheresoftware.b4j.objects.CheckboxWrapper _chk_server = null;
public static anywheresoftware.b4j.objects.TextInputControlWrapper.TextAreaWrapper _textarea1 = null;
public static anywheresoftware.b4j.objects.ButtonWrapper _btn_procesar = null;
public static boolean _checkdata() throws Exception{
int _con1 = 0;
int _con2 = 0;
int _con3 = 0;
boolean _rt = false;
String _li = "";
String _fuc = "";
String _fuca = "";
 //BA.debugLineNum = 159;BA.debugLine="Sub CheckData As Boolean";
 //BA.debugLineNum = 167;BA.debugLine="txt_direccion.Text = ClearString(txt_direccion.Tex";
_txt_direccion.setText(_clearstring(_txt_direccion.getText()));
 //BA.debugLineNum = 168;BA.debugLine="txt_telefono.Text = ClearString(txt_telefono.Text.";
_txt_telefono.setText(_clearstring(_txt_telefono.getText().trim().replace(" ","").replace("-","")));
 //BA.debugLineNum = 169;BA.debugLine="txt_representante.Text = ClearString(txt_represent";
_txt_representante.setText(_clearstring(_txt_representante.getText().trim().replace("'","").replace("-","")));
 //BA.debugLineNum = 170;BA.debugLine="txt_cedula.Text = ClearString(txt_cedula.Text.Trim";
_txt_cedula.setText(_clearstring(_txt_cedula.getText().trim().replace(" ","").replace("-","")));
 //BA.debugLineNum = 171;BA.debugLine="txt_razon_social.Text = ClearString(txt_razon_soci";
_txt_razon_social.setText(_clearstring(_txt_razon_social.getText().trim().replace("'","").replace("-","")));
 //BA.debugLineNum = 173;BA.debugLine="Dim con1,con2,con3 As Int";
_con1 = 0;
_con2 = 0;
_con3 = 0;
 //BA.debugLineNum = 174;BA.debugLine="Dim rt As Boolean = True";
_rt = __c.True;
 //BA.debugLineNum = 177;BA.debugLine="If txt_representante.Text.Length <5 Then";
if (_txt_representante.getText().length()<5) { 
 //BA.debugLineNum = 178;BA.debugLine="Setr(lb_representante,False)";
_setr(_lb_representante,__c.False);
 //BA.debugLineNum = 179;BA.debugLine="rt = False";
_rt = __c.False;
 }else {
 //BA.debugLineNum = 181;BA.debugLine="Setr(lb_representante,True)";
_setr(_lb_representante,__c.True);
 };
 //BA.debugLineNum = 183;BA.debugLine="If txt_razon_social.Text.Length <5 Then";
if (_txt_razon_social.getText().length()<5) { 
 //BA.debugLineNum = 184;BA.debugLine="Setr(lb_razon_social,False)";
_setr(_lb_razon_social,__c.False);
 //BA.debugLineNum = 185;BA.debugLine="rt = False";
_rt = __c.False;
 }else {
 //BA.debugLineNum = 187;BA.debugLine="Setr(lb_razon_social,True)";
_setr(_lb_razon_social,__c.True);
 };
 //BA.debugLineNum = 189;BA.debugLine="If txt_direccion.Text.Length <10 Then";
if (_txt_direccion.getText().length()<10) { 
 //BA.debugLineNum = 190;BA.debugLine="Setr(lb_direccion,False)";
_setr(_lb_direccion,__c.False);
 //BA.debugLineNum = 191;BA.debugLine="rt = False";
_rt = __c.False;
 }else {
 //BA.debugLineNum = 193;BA.debugLine="Setr(lb_direccion,True)";
_setr(_lb_direccion,__c.True);
 };
 //BA.debugLineNum = 196;BA.debugLine="If IsNumber(txt_telefono.Text) And txt_telefono.Te";
if (__c.IsNumber(_txt_telefono.getText()) && _txt_telefono.getText().length()==8) { 
 //BA.debugLineNum = 197;BA.debugLine="Setr(lb_telefono,True)";
_setr(_lb_telefono,__c.True);
 }else {
 //BA.debugLineNum = 199;BA.debugLine="rt=False";
_rt = __c.False;
 //BA.debugLineNum = 200;BA.debugLine="Setr(lb_telefono,False)";
_setr(_lb_telefono,__c.False);
 };
 //BA.debugLineNum = 202;BA.debugLine="If IsNumber(txt_cedula.Text) And (txt_cedula.Text-";
if (__c.IsNumber(_txt_cedula.getText()) && (_txt_cedula.getText().length()==9 || _txt_cedula.getText().length()==10 || _txt_cedula.getText().length()==11 || _txt_cedula.getText().length()==12)) { 
 //BA.debugLineNum = 203;BA.debugLine="Setr(lb_cedula,True)";
_setr(_lb_cedula,__c.True);
 }else {
 //BA.debugLineNum = 205;BA.debugLine="rt=False";
_rt = __c.False;
 //BA.debugLineNum = 206;BA.debugLine="Setr(lb_cedula,False)";
_setr(_lb_cedula,__c.False);
 };
 //BA.debugLineNum = 209;BA.debugLine="If IsNumber(txt_sucursalfe.Text) And txt_sucursalf";
if (__c.IsNumber(_txt_sucursalfe.getText()) && _txt_sucursalfe.getText().length()<=99 && _txt_sucursalfe.getText().length()>=1) { 
 //BA.debugLineNum = 210;BA.debugLine="Setr(lb_fe,True)";
_setr(_lb_fe,__c.True);
 }else {
 //BA.debugLineNum = 212;BA.debugLine="rt=False";
_rt = __c.False;
 //BA.debugLineNum = 213;BA.debugLine="Setr(lb_fe,False)";
_setr(_lb_fe,__c.False);
 };
 //BA.debugLineNum = 220;BA.debugLine="Dim li As String";
_li = "";
 //BA.debugLineNum = 221;BA.debugLine="li = txt_cedula.Text";
_li = _txt_cedula.getText();
 //BA.debugLineNum = 222;BA.debugLine="li = li & DateTime.Date(DateTime.Now)";
_li = _li+__c.DateTime.Date(__c.DateTime.getNow());
 //BA.debugLineNum = 224;BA.debugLine="Dim fuc As String = Sha256(li).ToUpperCase.SubStri";
_fuc = _sha256(_li).toUpperCase().substring((int) (0),(int) (8));
 //BA.debugLineNum = 225;BA.debugLine="Dim fuca As String = fuc.SubString2(0,4) & \"-\" &";
_fuca = _fuc.substring((int) (0),(int) (4))+"-"+_fuc.substring((int) (4),(int) (8));
 //BA.debugLineNum = 229;BA.debugLine="If fuca=txt_serial.Text Or txt_serial.Text=\"admins";
if ((_fuca).equals(_txt_serial.getText()) || _txt_serial.getText().equals("adminsuper")) { 
 //BA.debugLineNum = 230;BA.debugLine="Setr(lb_serial,True)";
_setr(_lb_serial,__c.True);
 }else {
 //BA.debugLineNum = 232;BA.debugLine="rt=False";
_rt = __c.False;
 //BA.debugLineNum = 233;BA.debugLine="Setr(lb_serial,False)";
_setr(_lb_serial,__c.False);
 };
 //BA.debugLineNum = 239;BA.debugLine="Return rt";
if (true) return _rt;
 //BA.debugLineNum = 240;BA.debugLine="End Sub";
return false;
}
public static boolean _checknumero(String _num) throws Exception{
 //BA.debugLineNum = 150;BA.debugLine="Sub CheckNumero(num As String) As Boolean";
 //BA.debugLineNum = 151;BA.debugLine="If IsNumber(num) And num>0 And num < 100000000 The";
if (__c.IsNumber(_num) && (double)(Double.parseDouble(_num))>0 && (double)(Double.parseDouble(_num))<100000000) { 
 //BA.debugLineNum = 152;BA.debugLine="Return True";
if (true) return __c.True;
 }else {
 //BA.debugLineNum = 154;BA.debugLine="Return False";
if (true) return __c.False;
 };
 //BA.debugLineNum = 156;BA.debugLine="End Sub";
return false;
}
public static String  _appstart(anywheresoftware.b4j.objects.Form _form,String[] _args) throws Exception{
 //BA.debugLineNum = 50;BA.debugLine="Sub AppStart (Form1 As Form, Args() As String)";
 //BA.debugLineNum = 51;BA.debugLine="MainForm = Form1";
_mainform = _form;
 //BA.debugLineNum = 53;BA.debugLine="MainForm.RootPane.LoadLayout(\"Main\")";
_mainform.getRootPane().LoadLayout(ba,"Main");
 //BA.debugLineNum = 54;BA.debugLine="MainForm.Title = \"GAMAJ\"";
_mainform.setTitle("GAMAJ");
 //BA.debugLineNum = 55;BA.debugLine="MainForm.Show";
_mainform.Show();
 //BA.debugLineNum = 56;BA.debugLine="MainForm.SetWindowSizeLimits(620,745, 620,745)";
_mainform.SetWindowSizeLimits((double) (620),(double) (745),(double) (620),(double) (745));
 //BA.debugLineNum = 60;BA.debugLine="End Sub";
return "";
}
public static String  _btn_archivo_click() throws Exception{
anywheresoftware.b4j.objects.FileChooserWrapper _fc = null;
String _r = "";
 //BA.debugLineNum = 85;BA.debugLine="Sub btn_archivo_Click";
 //BA.debugLineNum = 86;BA.debugLine="Dim fc As FileChooser";
_fc = new anywheresoftware.b4j.objects.FileChooserWrapper();
 //BA.debugLineNum = 87;BA.debugLine="fc.Initialize";
_fc.Initialize();
 //BA.debugLineNum = 88;BA.debugLine="fc.Title = \"Archivo de BD\"";
_fc.setTitle("Archivo de BD");
 //BA.debugLineNum = 89;BA.debugLine="fc.InitialDirectory = File.DirApp";
_fc.setInitialDirectory(__c.File.getDirApp());
 //BA.debugLineNum = 90;BA.debugLine="fc.SetExtensionFilter(\"SQL File\", Array As String(";
_fc.SetExtensionFilter("SQL File",__c.ArrayToList(new String[]{"*.sql"}));
 //BA.debugLineNum = 91;BA.debugLine="Dim r As String = fc.ShowOpen(MainForm)";
_r = _fc.ShowOpen(_mainform);
 //BA.debugLineNum = 92;BA.debugLine="If r.Length > 0 Then";
if (_r.length()>0) { 
 //BA.debugLineNum = 93;BA.debugLine="txt_archivo.Tag = r";
_txt_archivo.setTag((Object)(_r));
 //BA.debugLineNum = 94;BA.debugLine="txt_archivo.Text = r";
_txt_archivo.setText(_r);
 };
 //BA.debugLineNum = 96;BA.debugLine="End Sub";
return "";
}
public static String  _btn_procesar_click() throws Exception{
anywheresoftware.b4j.objects.Shell _shl = null;
 //BA.debugLineNum = 104;BA.debugLine="Sub btn_procesar_Click";
 //BA.debugLineNum = 107;BA.debugLine="DateTime.DateFormat = \"yyyy-MM-dd\"";
__c.DateTime.setDateFormat("yyyy-MM-dd");
 //BA.debugLineNum = 110;BA.debugLine="If rb_manual.Selected  Then";
if (_rb_manual.getSelected()) { 
 //BA.debugLineNum = 113;BA.debugLine="If CheckData = True Then";
if (_checkdata()==__c.True) { 
 //BA.debugLineNum = 115;BA.debugLine="btn_procesar.Enabled = False";
_btn_procesar.setEnabled(__c.False);
 //BA.debugLineNum = 116;BA.debugLine="Replacer";
_replacer();
 //BA.debugLineNum = 117;BA.debugLine="File.Copy(File.DirAssets,\"ins.txt\", File.DirApp";
__c.File.Copy(__c.File.getDirAssets(),"ins.txt",__c.File.getDirApp(),"ins.txt");
 }else {
 //BA.debugLineNum = 119;BA.debugLine="Fx.Msgbox(MainForm,\"Datos Invalidos\",\"Aviso\")";
_fx.Msgbox(_mainform,"Datos Invalidos","Aviso");
 //BA.debugLineNum = 121;BA.debugLine="Return";
if (true) return "";
 };
 //BA.debugLineNum = 129;BA.debugLine="Dim shl As Shell";
_shl = new anywheresoftware.b4j.objects.Shell();
 //BA.debugLineNum = 130;BA.debugLine="shl.Initialize(\"shl\",\"mysql.cmd\", Null)";
_shl.Initialize("shl","mysql.cmd",(List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) __c.Null));
 //BA.debugLineNum = 131;BA.debugLine="shl.WorkingDirectory = File.DirApp";
_shl.setWorkingDirectory(__c.File.getDirApp());
 //BA.debugLineNum = 132;BA.debugLine="shl.Run(ba,-1)";
_shl.Run(ba,-(long) (1));
 }else if(_txt_archivo.getText().length()>0) { 
 //BA.debugLineNum = 141;BA.debugLine="btn_procesar.Enabled = False";
_btn_procesar.setEnabled(__c.False);
 //BA.debugLineNum = 142;BA.debugLine="File.Copy(txt_archivo.Tag,\"\", File.DirApp, \"db1.s";
__c.File.Copy(BA.ObjectToString(_txt_archivo.getTag()),"",__c.File.getDirApp(),"db1.sql");
 //BA.debugLineNum = 143;BA.debugLine="Replacer";
_replacer();
 //BA.debugLineNum = 145;BA.debugLine="Dim shl As Shell";
_shl = new anywheresoftware.b4j.objects.Shell();
 //BA.debugLineNum = 146;BA.debugLine="shl.Initialize(\"shl\",\"mysql.cmd\", Null)";
_shl.Initialize("shl","mysql.cmd",(List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) __c.Null));
 //BA.debugLineNum = 147;BA.debugLine="shl.WorkingDirectory = File.DirApp";
_shl.setWorkingDirectory(__c.File.getDirApp());
 //BA.debugLineNum = 148;BA.debugLine="shl.Run(ba,-1)";
_shl.Run(ba,-(long) (1));
 //BA.debugLineNum = 149;BA.debugLine="ExitApplication";
__c.ExitApplication();
 }else {
 //BA.debugLineNum = 151;BA.debugLine="Fx.Msgbox(MainForm,\"Debe selecionar un archivo va";
_fx.Msgbox(_mainform,"Debe selecionar un archivo valido","Aviso");
 };
 //BA.debugLineNum = 157;BA.debugLine="End Sub";
return "";
}
public static String  _button1_click() throws Exception{
 //BA.debugLineNum = 70;BA.debugLine="Sub Button1_Click";
 //BA.debugLineNum = 73;BA.debugLine="End Sub";
return "";
}
public static String  _chk_factura_electronica_checkedchange(boolean _checked) throws Exception{
 //BA.debugLineNum = 242;BA.debugLine="Sub chk_factura_electronica_CheckedChange(Checked";
 //BA.debugLineNum = 243;BA.debugLine="If Checked = True Then";
if (_checked==__c.True) { 
 //BA.debugLineNum = 244;BA.debugLine="txt_sucursalfe.Text = 1";
_txt_sucursalfe.setText(BA.NumberToString(1));
 //BA.debugLineNum = 245;BA.debugLine="txt_sucursalfe.Editable = True";
_txt_sucursalfe.setEditable(__c.True);
 }else {
 //BA.debugLineNum = 247;BA.debugLine="txt_sucursalfe.Text = 1";
_txt_sucursalfe.setText(BA.NumberToString(1));
 //BA.debugLineNum = 248;BA.debugLine="txt_sucursalfe.Editable = False";
_txt_sucursalfe.setEditable(__c.False);
 };
 //BA.debugLineNum = 250;BA.debugLine="End Sub";
return "";
}
public static String  _clearstring(String _str) throws Exception{
 //BA.debugLineNum = 137;BA.debugLine="Sub ClearString(Str As String) As String";
 //BA.debugLineNum = 141;BA.debugLine="Return Str.Replace(\"'\" ,\"\").Replace(\";\", \"\" ).Re";
if (true) return _str.replace("'","").replace(";","").replace(" OR ","").replace(" AND ","").replaceAll("[&|<>^\"%!()\\r\\n]","");
 //BA.debugLineNum = 142;BA.debugLine="End Sub";
return "";
}
public static String  _process_globals() throws Exception{
 //BA.debugLineNum = 33;BA.debugLine="Private fx As JFX";
_fx = new JFX();
 //BA.debugLineNum = 34;BA.debugLine="Public MainForm As Form";
_mainform = new anywheresoftware.b4j.objects.Form();
 //BA.debugLineNum = 35;BA.debugLine="Private xui As XUI";
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
 //BA.debugLineNum = 36;BA.debugLine="Private button1 As Button";
_button1 = new anywheresoftware.b4a.objects.B4XViewWrapper();
 //BA.debugLineNum = 37;BA.debugLine="Private txt_direccion As TextField";
_txt_direccion = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
 //BA.debugLineNum = 38;BA.debugLine="Private txt_telefono As TextField";
_txt_telefono = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
 //BA.debugLineNum = 39;BA.debugLine="Private txt_cedula As TextField";
_txt_cedula = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
 //BA.debugLineNum = 40;BA.debugLine="Private txt_representante As TextField";
_txt_representante = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
 //BA.debugLineNum = 41;BA.debugLine="Private txt_razon_social As TextField";
_txt_razon_social = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
 //BA.debugLineNum = 42;BA.debugLine="Private txt_sucursalfe As TextField";
_txt_sucursalfe = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
 //BA.debugLineNum = 44;BA.debugLine="Private lb_fe As Label";
_lb_fe = new anywheresoftware.b4j.objects.LabelWrapper();
 //BA.debugLineNum = 45;BA.debugLine="Private lb_direccion As Label";
_lb_direccion = new anywheresoftware.b4j.objects.LabelWrapper();
 //BA.debugLineNum = 46;BA.debugLine="Private lb_telefono As Label";
_lb_telefono = new anywheresoftware.b4j.objects.LabelWrapper();
 //BA.debugLineNum = 47;BA.debugLine="Private lb_cedula As Label";
_lb_cedula = new anywheresoftware.b4j.objects.LabelWrapper();
 //BA.debugLineNum = 48;BA.debugLine="Private lb_representante As Label";
_lb_representante = new anywheresoftware.b4j.objects.LabelWrapper();
 //BA.debugLineNum = 49;BA.debugLine="Private lb_razon_social As Label";
_lb_razon_social = new anywheresoftware.b4j.objects.LabelWrapper();
 //BA.debugLineNum = 50;BA.debugLine="Private txt_serial As TextField";
_txt_serial = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
 //BA.debugLineNum = 51;BA.debugLine="Private lb_serial As Label";
_lb_serial = new anywheresoftware.b4j.objects.LabelWrapper();
 //BA.debugLineNum = 52;BA.debugLine="Private pn_archivo As Pane";
_pn_archivo = new anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper();
 //BA.debugLineNum = 53;BA.debugLine="Private pn_manual As Pane";
_pn_manual = new anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper();
 //BA.debugLineNum = 54;BA.debugLine="Private chk_restaurantes As CheckBox";
_chk_restaurantes = new anywheresoftware.b4j.objects.CheckboxWrapper();
 //BA.debugLineNum = 55;BA.debugLine="Private chk_produccion As CheckBox";
_chk_produccion = new anywheresoftware.b4j.objects.CheckboxWrapper();
 //BA.debugLineNum = 56;BA.debugLine="Private chk_preventa As CheckBox";
_chk_preventa = new anywheresoftware.b4j.objects.CheckboxWrapper();
 //BA.debugLineNum = 57;BA.debugLine="Private chk_reparto As CheckBox";
_chk_reparto = new anywheresoftware.b4j.objects.CheckboxWrapper();
 //BA.debugLineNum = 58;BA.debugLine="Private rb_manual As RadioButton";
_rb_manual = new anywheresoftware.b4j.objects.ButtonWrapper.RadioButtonWrapper();
 //BA.debugLineNum = 59;BA.debugLine="Private checkbox1 As CheckBox";
_checkbox1 = new anywheresoftware.b4j.objects.CheckboxWrapper();
 //BA.debugLineNum = 60;BA.debugLine="Private chk_factura_electronica As CheckBox";
_chk_factura_electronica = new anywheresoftware.b4j.objects.CheckboxWrapper();
 //BA.debugLineNum = 61;BA.debugLine="Private txt_archivo As TextField";
_txt_archivo = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
 //BA.debugLineNum = 62;BA.debugLine="Private chk_server As CheckBox";
_chk_server = new anywheresoftware.b4j.objects.CheckboxWrapper();
 //BA.debugLineNum = 63;BA.debugLine="Private TextArea1 As TextArea";
_textarea1 = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextAreaWrapper();
 //BA.debugLineNum = 64;BA.debugLine="Private btn_procesar As Button";
_btn_procesar = new anywheresoftware.b4j.objects.ButtonWrapper();
 //BA.debugLineNum = 65;BA.debugLine="End Sub";
return "";
}
public static String  _rb_archivo_selectedchange(boolean _selected) throws Exception{
 //BA.debugLineNum = 115;BA.debugLine="Sub rb_archivo_SelectedChange(Selected As Boolean)";
 //BA.debugLineNum = 117;BA.debugLine="If Selected = True Then";
if (_selected==__c.True) { 
 //BA.debugLineNum = 120;BA.debugLine="pn_archivo.Enabled = True";
_pn_archivo.setEnabled(__c.True);
 //BA.debugLineNum = 121;BA.debugLine="pn_archivo.Alpha = 1";
_pn_archivo.setAlpha(1);
 }else {
 //BA.debugLineNum = 124;BA.debugLine="pn_archivo.Enabled= False";
_pn_archivo.setEnabled(__c.False);
 //BA.debugLineNum = 126;BA.debugLine="pn_archivo.Alpha = 0.5";
_pn_archivo.setAlpha(0.5);
 };
 //BA.debugLineNum = 128;BA.debugLine="End Sub";
return "";
}
public static String  _rb_manual_selectedchange(boolean _selected) throws Exception{
 //BA.debugLineNum = 96;BA.debugLine="Sub rb_manual_SelectedChange(Selected As Boolean)";
 //BA.debugLineNum = 98;BA.debugLine="If Selected = True Then";
if (_selected==__c.True) { 
 //BA.debugLineNum = 101;BA.debugLine="pn_manual.Enabled = True";
_pn_manual.setEnabled(__c.True);
 //BA.debugLineNum = 102;BA.debugLine="pn_manual.Alpha = 1";
_pn_manual.setAlpha(1);
 }else {
 //BA.debugLineNum = 105;BA.debugLine="pn_manual.Enabled= False";
_pn_manual.setEnabled(__c.False);
 //BA.debugLineNum = 107;BA.debugLine="pn_manual.Alpha = 0.5";
_pn_manual.setAlpha(0.5);
 };
 //BA.debugLineNum = 109;BA.debugLine="End Sub";
return "";
}
public static String  _replacer() throws Exception{
String _ta = "";
String _tb = "";
String _tc = "";
String _td = "";
String _te = "";
String _tf = "";
 //BA.debugLineNum = 213;BA.debugLine="Sub Replacer";
 //BA.debugLineNum = 214;BA.debugLine="Dim ta,tb,tc,td,te,tf As String";
_ta = "";
_tb = "";
_tc = "";
_td = "";
_te = "";
_tf = "";
 //BA.debugLineNum = 215;BA.debugLine="ta =  File.ReadString(File.DirAssets,\"mysql.cmd\"";
_ta = __c.File.ReadString(__c.File.getDirAssets(),"mysql.cmd");
 //BA.debugLineNum = 217;BA.debugLine="If chk_preventa.Checked Then";
if (_chk_preventa.getChecked()) { 
 //BA.debugLineNum = 218;BA.debugLine="ta = ta.Replace(\"(preventa)\",\"1\")";
_ta = _ta.replace("(preventa)","1");
 }else {
 //BA.debugLineNum = 220;BA.debugLine="ta = ta.Replace(\"(preventa)\",\"0\")";
_ta = _ta.replace("(preventa)","0");
 };
 //BA.debugLineNum = 224;BA.debugLine="If chk_produccion.Checked Then";
if (_chk_produccion.getChecked()) { 
 //BA.debugLineNum = 225;BA.debugLine="ta = ta.Replace(\"(produccion)\",\"1\")";
_ta = _ta.replace("(produccion)","1");
 }else {
 //BA.debugLineNum = 227;BA.debugLine="ta = ta.Replace(\"(produccion)\",\"0\")";
_ta = _ta.replace("(produccion)","0");
 };
 //BA.debugLineNum = 231;BA.debugLine="If chk_reparto.Checked Then";
if (_chk_reparto.getChecked()) { 
 //BA.debugLineNum = 232;BA.debugLine="ta = ta.Replace(\"(reparto)\",\"1\")";
_ta = _ta.replace("(reparto)","1");
 }else {
 //BA.debugLineNum = 234;BA.debugLine="ta = ta.Replace(\"(reparto)\",\"0\")";
_ta = _ta.replace("(reparto)","0");
 };
 //BA.debugLineNum = 238;BA.debugLine="If chk_restaurantes.Checked Then";
if (_chk_restaurantes.getChecked()) { 
 //BA.debugLineNum = 239;BA.debugLine="ta = ta.Replace(\"(restaurantes)\",\"1\")";
_ta = _ta.replace("(restaurantes)","1");
 }else {
 //BA.debugLineNum = 241;BA.debugLine="ta = ta.Replace(\"(restaurantes)\",\"0\")";
_ta = _ta.replace("(restaurantes)","0");
 };
 //BA.debugLineNum = 245;BA.debugLine="If rb_manual.Selected  Then";
if (_rb_manual.getSelected()) { 
 //BA.debugLineNum = 247;BA.debugLine="tc = ta.Replace(\"(archivo)\" , \"\").Replace(\"(manua";
_tc = _ta.replace("(archivo)","").replace("(manual)","").replace("(Razon_social)",_txt_razon_social.getText()).replace("(Representante)",_txt_representante.getText()).replace("(Telefono)",_txt_telefono.getText()).replace("(Direccion)",_txt_direccion.getText()).replace("(SucursalFE)",_txt_sucursalfe.getText()).replace("(Cedula)",_txt_cedula.getText());
 }else {
 //BA.debugLineNum = 250;BA.debugLine="tc = ta.Replace(\"(archivo)\" , \"REM\").Replace(\"(ma";
_tc = _ta.replace("(archivo)","REM").replace("(manual)","REM").replace("(Razon_social)","1").replace("(Representante)","1").replace("(Telefono)","1").replace("(Direccion)","1").replace("(SucursalFE)","1").replace("(Cedula)","1");
 };
 //BA.debugLineNum = 253;BA.debugLine="If chk_factura_electronica.Checked = False Then";
if (_chk_factura_electronica.getChecked()==__c.False) { 
 //BA.debugLineNum = 254;BA.debugLine="tc = tc.Replace(\"(nofe)\",\"\")";
_tc = _tc.replace("(nofe)","");
 }else {
 //BA.debugLineNum = 256;BA.debugLine="tc = tc.Replace(\"(nofe)\",\"REM\")";
_tc = _tc.replace("(nofe)","REM");
 };
 //BA.debugLineNum = 259;BA.debugLine="tc = tc.Replace(\"(pass)\", \"YOUR_DB_PASSWORD\")";
_tc = _tc.replace("(pass)","YOUR_DB_PASSWORD");
 //BA.debugLineNum = 261;BA.debugLine="File.WriteString(File.DirApp, \"mysql.cmd\",tc)";
__c.File.WriteString(__c.File.getDirApp(),"mysql.cmd",_tc);
 //BA.debugLineNum = 271;BA.debugLine="End Sub";
return "";
}
public static String  _setr(anywheresoftware.b4j.objects.LabelWrapper _lbl,boolean _en) throws Exception{
 //BA.debugLineNum = 144;BA.debugLine="Sub Setr(lbl As Label,en As Boolean)";
 //BA.debugLineNum = 145;BA.debugLine="If en = True Then";
if (_en==__c.True) { 
 //BA.debugLineNum = 146;BA.debugLine="lbl.TextColor = fx.Colors.RGB(27,244,48)";
_lbl.setTextColor(_fx.Colors.RGB((int) (27),(int) (244),(int) (48)));
 }else {
 //BA.debugLineNum = 148;BA.debugLine="lbl.TextColor = fx.Colors.RGB(255,54,54)";
_lbl.setTextColor(_fx.Colors.RGB((int) (255),(int) (54),(int) (54)));
 };
 //BA.debugLineNum = 150;BA.debugLine="End Sub";
return "";
}
public static String  _sha256(String _input) throws Exception{
anywheresoftware.b4a.agraham.encryption.CipherWrapper.MessageDigestWrapper _md = null;
byte[] _dig = null;
String _hexdig = "";
String _hexdig1 = "";
anywheresoftware.b4a.agraham.byteconverter.ByteConverter _bc = null;
 //BA.debugLineNum = 182;BA.debugLine="Public Sub Sha256(Input As String) As String";
 //BA.debugLineNum = 183;BA.debugLine="Dim md As MessageDigest";
_md = new anywheresoftware.b4a.agraham.encryption.CipherWrapper.MessageDigestWrapper();
 //BA.debugLineNum = 184;BA.debugLine="Dim dig() As Byte";
_dig = new byte[(int) (0)];
;
 //BA.debugLineNum = 185;BA.debugLine="Dim hexdig As String";
_hexdig = "";
 //BA.debugLineNum = 186;BA.debugLine="Dim hexdig1 As String";
_hexdig1 = "";
 //BA.debugLineNum = 187;BA.debugLine="'We declare our md object to use SHA-256.";
 //BA.debugLineNum = 188;BA.debugLine="Dim bc As ByteConverter";
_bc = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
 //BA.debugLineNum = 189;BA.debugLine="hexdig1 = bc.HexFromBytes(md.GetMessageDigest(bc.S";
_hexdig1 = _bc.HexFromBytes(_md.GetMessageDigest(_bc.StringToBytes(_input,"UTF8"),"SHA-256"));
 //BA.debugLineNum = 190;BA.debugLine="Return hexdig1.ToLowerCase";
if (true) return _hexdig1.toLowerCase();
 //BA.debugLineNum = 191;BA.debugLine="End Sub";
return "";
}
public static String  _shl_processcompleted(boolean _success,int _exitcode,String _stdoutput,String _erroroutput) throws Exception{
 //BA.debugLineNum = 273;BA.debugLine="Sub shl_ProcessCompleted (Success As Boolean, Exit";
 //BA.debugLineNum = 274;BA.debugLine="If Success And ExitCode = 0 Then";
if (_success && _exitcode==0) { 
 //BA.debugLineNum = 276;BA.debugLine="Log(\"Success\")";
__c.LogImpl("51900546","Success",0);
 //BA.debugLineNum = 278;BA.debugLine="Log(StdOutput)";
__c.LogImpl("51900547",_stdoutput,0);
 //BA.debugLineNum = 279;BA.debugLine="TextArea1.Text = StdOutput";
_textarea1.setText(_stdoutput);
 }else {
 //BA.debugLineNum = 281;BA.debugLine="Log(\"Error: \" & ErrorOutput)";
__c.LogImpl("51900550","Error: "+_erroroutput,0);
 //BA.debugLineNum = 282;BA.debugLine="TextArea1.Text = ErrorOutput";
_textarea1.setText(_erroroutput);
 };
 //BA.debugLineNum = 286;BA.debugLine="btn_procesar.Enabled = True";
_btn_procesar.setEnabled(__c.True);
 //BA.debugLineNum = 292;BA.debugLine="End Sub";
return "";
}
public static String  _txt_cedula_action() throws Exception{
anywheresoftware.b4j.objects.SQL _db = null;
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs = null;
anywheresoftware.b4a.objects.collections.List _userlist = null;
 //BA.debugLineNum = 65;BA.debugLine="Sub txt_cedula_Action";
 //BA.debugLineNum = 66;BA.debugLine="Dim db As SQL";
_db = new anywheresoftware.b4j.objects.SQL();
 //BA.debugLineNum = 67;BA.debugLine="Dim rs As ResultSet";
_rs = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
 //BA.debugLineNum = 68;BA.debugLine="Dim userlist As List";
_userlist = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLineNum = 70;BA.debugLine="db.Initialize2(\"com.mysql.jdbc.Driver\",\"jdbc:mysq";
_db.Initialize2("com.mysql.jdbc.Driver",System.getProperty("gamaj.db.url","jdbc:mysql://db.example/facturae_electro?characterEncoding=utf8"),System.getProperty("gamaj.db.user","DB_USER"),System.getProperty("gamaj.db.password","DB_PASSWORD"));
 //BA.debugLineNum = 74;BA.debugLine="rs = db.ExecQuery2( \"SELECT * FROM `users` WHERE n";
_rs = _db.ExecQuery2("SELECT * FROM `users` WHERE numero_identificacion=?",__c.ArrayToList(new Object[]{_txt_cedula.getText()}));
 //BA.debugLineNum = 76;BA.debugLine="userlist.Initialize";
_userlist.Initialize();
 //BA.debugLineNum = 77;BA.debugLine="Do While rs.NextRow";
while (_rs.NextRow()) {
 //BA.debugLineNum = 78;BA.debugLine="txt_representante.Text = rs.GetString(\"nombre\")";
_txt_representante.setText(_rs.GetString("nombre"));
 //BA.debugLineNum = 79;BA.debugLine="txt_razon_social.Text = rs.GetString(\"nombre_co";
_txt_razon_social.setText(_rs.GetString("nombre_comercial"));
 //BA.debugLineNum = 81;BA.debugLine="txt_direccion.Text = rs.GetString(\"otros\")";
_txt_direccion.setText(_rs.GetString("otros"));
 //BA.debugLineNum = 82;BA.debugLine="txt_telefono.Text = rs.GetString(\"telefono\")";
_txt_telefono.setText(_rs.GetString("telefono"));
 }
;
 //BA.debugLineNum = 85;BA.debugLine="rs.Close";
_rs.Close();
 //BA.debugLineNum = 86;BA.debugLine="db.Close";
_db.Close();
 //BA.debugLineNum = 88;BA.debugLine="CheckData";
_checkdata();
 //BA.debugLineNum = 89;BA.debugLine="End Sub";
return "";
}
public static String  _txt_direccion_action() throws Exception{
 //BA.debugLineNum = 258;BA.debugLine="Sub txt_direccion_Action";
 //BA.debugLineNum = 259;BA.debugLine="CheckData";
_checkdata();
 //BA.debugLineNum = 260;BA.debugLine="End Sub";
return "";
}
public static String  _txt_razon_social_action() throws Exception{
 //BA.debugLineNum = 114;BA.debugLine="Sub txt_razon_social_Action";
 //BA.debugLineNum = 115;BA.debugLine="CheckData";
_checkdata();
 //BA.debugLineNum = 116;BA.debugLine="End Sub";
return "";
}
public static String  _txt_representante_action() throws Exception{
 //BA.debugLineNum = 91;BA.debugLine="Sub txt_representante_Action";
 //BA.debugLineNum = 92;BA.debugLine="CheckData";
_checkdata();
 //BA.debugLineNum = 94;BA.debugLine="End Sub";
return "";
}
public static String  _txt_telefono_action() throws Exception{
 //BA.debugLineNum = 130;BA.debugLine="Sub txt_telefono_Action";
 //BA.debugLineNum = 131;BA.debugLine="CheckData";
_checkdata();
 //BA.debugLineNum = 133;BA.debugLine="End Sub";
return "";
}
}
