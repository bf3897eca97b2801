/*
 * Turns numeric server error codes into user-facing message text in the device's language. One
 * static HashMap from code to text is shared by every method. initPublic fills it from one of five
 * per-language builders, chosen from Utils.getLanguage, and does nothing while the map still holds
 * entries. The public lookups (two getValue overloads for a JSONObject or an Rsp, and getErrMsg
 * for a raw code and description) each take an err code and a desc string, load the table, and
 * return null for the authentication-failure code. Otherwise they return the mapped text or a
 * fallback string built from the app's resources. getValue clears the map before loading, so it
 * re-reads the language on every call, while getErrMsg reuses whatever table is already present.
 */
package com.calmeto.library.helpandfeedback.utils;

import android.content.Context;

import com.calmeto.library.helpandfeedback.R;
import com.calmeto.smartclient.energymate.net.entity.Rsp;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Static-only holder whose state lives in two static fields shared by all callers. Entries are
 * only added while the map is empty, so the map in memory holds the table of exactly one language:
 * the one loaded most recently.
 */
public class DicConstants {
    /**
     * Code-to-message table. Keys are the integer err values, written in hex (0x0000020C is 524),
     * and values are the display text. It starts empty, and emptiness is the signal initPublic
     * uses to decide it must be filled. Anything put into it ahead of a lookup would make
     * initPublic skip the language choice.
     */
    private static Map<Integer, String> dir = new HashMap<Integer, String>();
    /**
     * Code that every lookup answers with null before consulting the table. 0x0000000A is 10, the
     * key whose message in each table reads as an authentication failure, so callers must treat
     * null as that case rather than as missing text.
     */
    private static int NO_AUTH_ERR = 0x0000000A;

    /**
     * Loads one language table into dir, and only when dir is empty and a Context exists;
     * otherwise it returns without touching the map. Because it never clears, a caller that wants
     * a fresh language choice has to clear dir first, as getValue does.
     */
    private static void initPublic(Context context) {
        // The size check keeps repeated calls cheap. The first call adds the 78 entries of a
        // table, and later calls with a filled map return at once.
        if (dir.size() == 0 && context != null) {
            // The table follows the string returned by Utils.getLanguage, compared with equals
            // against the Utils language constants in the order ZH, PT, ES, SV.
            String lg = Utils.getLanguage(context);
            // Each branch calls one builder that only adds entries. Because every path ends in a
            // builder, the map is filled once a non-null context reaches this point.
            if (lg.equals(Utils.LANGUAGE_ZH)) {
                initDicZh();
            } else if (lg.equals(Utils.LANGUAGE_PT)) { //葡萄牙语
                initDicPt();
            } else if (lg.equals(Utils.LANGUAGE_ES)) { //西班牙语
                initDicEs();
            } else if (lg.equals(Utils.LANGUAGE_SV)) {
                initDicSv();
            } else {
                // Any language value that matches none of the four constants falls through to the
                // English table.
                initDicEn();
            }
        }
    }

    /**
     * Portuguese table. Each entry's trailing comment holds the Chinese text stored under the same
     * code in initDicZh, so entries can be matched across tables by code. A code added here but
     * not to the other builders shows its text only to Portuguese users; other languages get the
     * generic fallback built in the lookup methods.
     */
    private static void initDicPt() {
        // Code 0 carries the "normal" text. org.json's optInt returns 0 when "err" is absent or
        // not numeric, so a JSON reply lacking that field resolves to this entry in getValue.
        dir.put(0x00000000, "normal"); // 正常, 无错误
        dir.put(0x00000001, "falhou"); // 失败
        dir.put(0x00000002, "tempo limite"); // 超时
        dir.put(0x00000003, "exceção do sistema"); // 系统异常
        dir.put(0x00000004, "assinatura não verificável"); // 无法验证的签名
        dir.put(0x00000005, "Erro de valor de sal, não usado pela regra"); // 盐值错误, 未按规则使用
        dir.put(0x00000006, "Erro de formato de parâmetro"); // 参数格式错误
        dir.put(0x00000007, "Faltam argumentos necessários"); // 缺少必要的参数
        dir.put(0x00000008, "A conta não tem permissão para fazer isso"); // 该帐号无权限进行此操作
        dir.put(0x00000009, "operação não suportada"); // 不支持的操作
        dir.put(0x0000000A, "Falha na autenticação"); // 未通过认证
        dir.put(0x0000000B, "Operação sem privilégios"); // 无权限的操作
        dir.put(0x0000000C, "sem registro"); // 无记录
        dir.put(0x0000000D, "A operação é muito frequente, aguarde 1 minuto e depois opere novamente"); // 操作过于频繁，请等待1分钟后再次操作
        dir.put(0x0000000E, "Operação repetida"); // 重复的操作
        dir.put(0x0000000F, "Nenhuma chave do fabricante encontrada"); // 没有找到厂家key
        dir.put(0x00000010, "Erro de senha"); // 密码错误
        dir.put(0x00000011, "Erro no formato da senha"); // 密码格式错误
        dir.put(0x00000012, "O número de telefone já está vinculado a outra conta"); // 手机号已绑定其他帐号
        dir.put(0x00000013, "Erro no formato do número de telefone"); // 电话号码格式错误
        dir.put(0x00000014, "Erro no formato de caixa de correio"); // 邮箱格式错误
        dir.put(0x00000015, "Erro no formato de nome de usuário"); // 用户名格式错误
        dir.put(0x00000016, "Erro no formato do nome da empresa"); // 公司名称格式错误
        dir.put(0x00000017, "Código de fornecedor inválido"); // 厂家编码无效
        dir.put(0x00000018, "nome de usuário duplicado"); // 用户名重复
        dir.put(0x00000019, "Esta conta foi congelada, entre em contato com o administrador para resolver"); // 该帐号已被冻结，请联系管理员解决

        // Codes jump from 0x19 to 0x100 (256), and the ranges group messages by kind. 0x00–0x19
        // are general request and account errors; 0x100–0x183 are mostly items that cannot be
        // found or devices that are offline; 0x200–0x20C are verification and conflict errors;
        // 0x300 is a protocol case; 0x400–0x412 are role restrictions; 0x700 is a distributor
        // rule. Gaps such as 0x10A–0x10E have no entry and fall back to the generic text.
        dir.put(0x00000100, "A conta não tem essa permissão"); // 该帐号无此操作权限
        dir.put(0x00000101, "Não é possível localizar o coletor de dados"); // 找不到数采器
        dir.put(0x00000102, "Dispositivo não encontrado"); // 找不到设备
        dir.put(0x00000103, "número inválido de coletores"); // 无效的数采器编号
        dir.put(0x00000104, "Não é possível encontrar a estação de energia"); // 找不到电站
        dir.put(0x00000105, "O usuário não pôde ser encontrado, verifique se o nome de usuário foi digitado corretamente"); // 找不到该用户，请检查用户名是否输入正确
        dir.put(0x00000106, "Dispositivo está off-line"); // 设备已离线
        dir.put(0x00000107, "O coletor de dados está off-line"); // 数采器已离线
        dir.put(0x00000108, "Alarme de dispositivo não encontrado"); // 找不到设备告警
        dir.put(0x00000109, "Detector ambiental não encontrado"); // 找不到环境检测仪
        dir.put(0x0000010F, "Nenhuma modificação"); // 无任何修改操作
        dir.put(0x00000110, "Ligação repetida"); // 重复绑定
        dir.put(0x00000111, "Não suporta a adição de coletores de dados de outros fabricantes"); // 不支持添加其他厂家的数采器
        dir.put(0x00000114, "Proprietários de estações de energia que não são compatíveis com coletores de dados em movimento de outros fabricantes"); // 不支持移动含有其他厂家的数采器的电站业主
        dir.put(0x00000120, "A câmera não foi encontrada"); // 找不到摄像头

        dir.put(0x00000160, "Firmware não encontrado"); // 找不到固件
        dir.put(0x00000161, "Não é possível encontrar o protocolo"); // 找不到协议
        dir.put(0x00000170, "A função não pôde ser encontrada"); // 找不到角色
        dir.put(0x00000171, "Grupo de usuários não encontrado"); // 找不到用户分组
        dir.put(0x00000172, "Não é possível encontrar o agrupamento da estação de energia"); // 找不到电站分组
        dir.put(0x00000173, "Não é possível encontrar o pacote de recarga de tráfego GPRS"); // 找不到GPRS流量充值套餐
        dir.put(0x00000174, "A ordem de recarga de tráfego GPRS não foi encontrada, contate o administrador para resolver"); // 没有找到该GPRS流量充值订单，请联系管理员解决

        dir.put(0x00000180, "Não é possível encontrar o código de verificação do SMS"); // 找不到短信验证码
        dir.put(0x00000181, "device_token não encontrado"); // 找不到device_token
        dir.put(0x00000182, "Informações de configuração do dispositivo não encontradas"); // 找不到设备配置信息
        dir.put(0x00000183, "Não é possível encontrar o tipo de coletor de dados"); // 找不到数采器类型

        dir.put(0x00000200, "O código de verificação está incorreto, por favor, insira novamente após a verificação"); // 验证码有误，请核对后重新输入
        dir.put(0x00000201, "Obtém o intervalo do código de verificação menor que 60 segundos, por favor, adquira mais tarde"); // 获取验证码的间隔小于60秒，请稍后重新获取
        dir.put(0x00000202, "número de telefone não vinculado"); // 电话号码未绑定
        dir.put(0x00000203, "O número de telefone não corresponde ao número de ligação do usuário atual, insira novamente após a verificação"); // 该电话号码与当前用户的绑定的号码不符,请核对后重新输入
        dir.put(0x00000204, "Nome não pode ter o mesmo nome"); // 名称不能同名
        dir.put(0x00000205, "Ainda há um coletor de dados sob o usuário ou a estação de energia"); // 用户或电站下还存在数采器
        dir.put(0x00000206, "O usuário também possui usuários subordinados"); // 用户还存在下属用户
        dir.put(0x00000207, "Usuário já existe"); // 用户已存在
        dir.put(0x00000208, "Número do coletor de números foi registrado"); // 数采器编号已被注册
        dir.put(0x00000209, "O coletor de dados não pertence a esse usuário"); // 数采器不属于该用户
        dir.put(0x0000020A, "O coletor de dados já existe"); // 数采器已存在
        dir.put(0x0000020B, "Não é uma conta do visualizador"); // 不是浏览者账号
        dir.put(0x0000020C, "O intervalo de envio do código de verificação do SMS é muito curto, tente novamente mais tarde"); // 短信验证码发送时间间隔太短，请稍后再试

        dir.put(0x00000300, "Não há campo opcional no protocolo"); // 协议中没有可选字段

        dir.put(0x00000400, "Suporta apenas proprietários de estações de energia"); // 只支持电站业主
        dir.put(0x00000401, "Somente para revendedores"); // 只支持经销商
        dir.put(0x00000402, "Somente suporte a fabricantes de dispositivos"); // 只支持设备厂家
        dir.put(0x00000403, "O usuário superior precisa ser o revendedor ou fabricante do equipamento"); // 上级用户需要是经销商或设备厂家
        dir.put(0x00000404, "Método de recarga não suportado"); // 不支持的充值方式
        dir.put(0x00000405, "Número repetido de coletores"); // 重复的数采器编号
        dir.put(0x00000406, "Cartão GPRS Inválido"); // 无效的GPRS卡
        dir.put(0x00000407, "O usuário não é criado pelo administrador"); // 用户不是管理员创建
        dir.put(0x00000408, "Suporte apenas a contas e revendedores de fábrica"); // 只支持厂家账号和经销商
        // No entries exist for 0x409–0x410, so those codes get the fallback text.
        dir.put(0x00000411, "a chave expirou ou não pôde ser encontrada, substitua o código QR para redigitalizar"); // key已失效或找不到，请更换二维码重新扫描

        dir.put(0x00000412, "CCID inválido"); // 无效的CCID

        dir.put(0x00000700, "O coletor de dados deve pertencer a este distribuidor"); // 数采器必须都属于该分销商
    }

    /**
     * Spanish table, built the same way as initDicPt and using the same code ranges. Its trailing
     * comments again give the Chinese text for each code.
     */
    private static void initDicEs() {
        dir.put(0x00000000, "Normal, sin error"); // 正常, 无错误
        dir.put(0x00000001, "error"); // 失败
        dir.put(0x00000002, "timeout"); // 超时
        dir.put(0x00000003, "excepción del sistema"); // 系统异常
        dir.put(0x00000004, "firma no verificable"); // 无法验证的签名
        dir.put(0x00000005, "Error de valor de sal, no utilizado por la regla"); // 盐值错误, 未按规则使用
        dir.put(0x00000006, "Error de formato de parámetro"); // 参数格式错误
        dir.put(0x00000007, "Faltan argumentos necesarios"); // 缺少必要的参数
        dir.put(0x00000008, "La cuenta no tiene permiso para hacer esto"); // 该帐号无权限进行此操作
        dir.put(0x00000009, "operación no admitida"); // 不支持的操作
        dir.put(0x0000000A, "Autenticación fallida"); // 未通过认证
        dir.put(0x0000000B, "Operación no privilegiada"); // 无权限的操作
        dir.put(0x0000000C, "sin registro"); // 无记录
        dir.put(0x0000000D, "La operación es demasiado frecuente, espere 1 minuto y luego vuelva a operar"); // 操作过于频繁，请等待1分钟后再次操作
        dir.put(0x0000000E, "Operación repetida"); // 重复的操作
        dir.put(0x0000000F, "No se encontró la clave del fabricante"); // 没有找到厂家key
        dir.put(0x00000010, "Error de contraseña"); // 密码错误
        dir.put(0x00000011, "Error de formato de contraseña"); // 密码格式错误
        dir.put(0x00000012, "El número de teléfono ya está vinculado a otra cuenta"); // 手机号已绑定其他帐号
        dir.put(0x00000013, "Error de formato del número de teléfono"); // 电话号码格式错误
        dir.put(0x00000014, "Error de formato del buzón"); // 邮箱格式错误
        dir.put(0x00000015, "Error de formato de nombre de usuario"); // 用户名格式错误
        dir.put(0x00000016, "Error de formato de nombre de la compañía"); // 公司名称格式错误
        dir.put(0x00000017, "Código de proveedor no válido"); // 厂家编码无效
        dir.put(0x00000018, "nombre de usuario duplicado"); // 用户名重复
        dir.put(0x00000019, "Esta cuenta se ha bloqueado, póngase en contacto con el administrador para resolverla"); // 该帐号已被冻结，请联系管理员解决

        dir.put(0x00000100, "La cuenta no tiene este permiso"); // 该帐号无此操作权限
        dir.put(0x00000101, "No se puede encontrar el recopilador de datos"); // 找不到数采器
        dir.put(0x00000102, "Dispositivo no encontrado"); // 找不到设备
        dir.put(0x00000103, "número no válido de recopiladores"); // 无效的数采器编号
        dir.put(0x00000104, "No se puede encontrar la central eléctrica"); // 找不到电站
        dir.put(0x00000105, "No se pudo encontrar al usuario, verifique si el nombre de usuario se ingresó correctamente"); // 找不到该用户，请检查用户名是否输入正确
        dir.put(0x00000106, "El dispositivo está fuera de línea"); // 设备已离线
        dir.put(0x00000107, "El recopilador de datos está desconectado"); // 数采器已离线
        dir.put(0x00000108, "No se encontró la alarma del dispositivo"); // 找不到设备告警
        dir.put(0x00000109, "Detector ambiental no encontrado"); // 找不到环境检测仪
        dir.put(0x0000010F, "Sin modificación"); // 无任何修改操作
        dir.put(0x00000110, "Repeat Binding"); // 重复绑定
        dir.put(0x00000111, "No se admite la adición de recopiladores de datos de otros fabricantes"); // 不支持添加其他厂家的数采器
        dir.put(0x00000114, "Propietarios de centrales eléctricas que no admiten el movimiento de recolectores de datos de otros fabricantes"); // 不支持移动含有其他厂家的数采器的电站业主
        dir.put(0x00000120, "No se pudo encontrar la cámara"); // 找不到摄像头

        dir.put(0x00000160, "Firmware no encontrado"); // 找不到固件
        dir.put(0x00000161, "No se puede encontrar el protocolo"); // 找不到协议
        dir.put(0x00000170, "No se pudo encontrar el rol"); // 找不到角色
        dir.put(0x00000171, "Grupo de usuarios no encontrado"); // 找不到用户分组
        dir.put(0x00000172, "No se puede encontrar la agrupación de centrales eléctricas"); // 找不到电站分组
        dir.put(0x00000173, "No se puede encontrar el paquete de recarga de tráfico GPRS"); // 找不到GPRS流量充值套餐
        dir.put(0x00000174, "No se encontró el pedido de recarga de tráfico GPRS; póngase en contacto con el administrador para resolver"); // 没有找到该GPRS流量充值订单，请联系管理员解决

        dir.put(0x00000180, "No se puede encontrar el código de verificación de SMS"); // 找不到短信验证码
        dir.put(0x00000181, "device_token no encontrado"); // 找不到device_token
        dir.put(0x00000182, "No se encuentra la información de configuración del dispositivo"); // 找不到设备配置信息
        dir.put(0x00000183, "No se puede encontrar el tipo de recopilador de datos"); // 找不到数采器类型

        dir.put(0x00000200, "El código de verificación es incorrecto, vuelva a ingresar después de verificar"); // 验证码有误，请核对后重新输入
        dir.put(0x00000201, "Obtenga el intervalo del código de verificación en menos de 60 segundos, vuelva a adquirirlo más adelante"); // 获取验证码的间隔小于60秒，请稍后重新获取
        dir.put(0x00000202, "número de teléfono no vinculado"); // 电话号码未绑定
        dir.put(0x00000203, "El número de teléfono no coincide con el número de enlace del usuario actual, vuelva a ingresar después de verificar"); // 该电话号码与当前用户的绑定的号码不符,请核对后重新输入
        dir.put(0x00000204, "El nombre no puede tener el mismo nombre"); // 名称不能同名
        dir.put(0x00000205, "Todavía hay un recopilador de datos bajo el usuario o la central eléctrica"); // 用户或电站下还存在数采器
        dir.put(0x00000206, "El usuario también tiene usuarios subordinados"); // 用户还存在下属用户
        dir.put(0x00000207, "El usuario ya existe"); // 用户已存在
        dir.put(0x00000208, "Número de recopilador de números registrado"); // 数采器编号已被注册
        dir.put(0x00000209, "El recopilador de datos no pertenece a este usuario"); // 数采器不属于该用户
        dir.put(0x0000020A, "El recopilador de datos ya existe"); // 数采器已存在
        dir.put(0x0000020B, "No es una cuenta de visor"); // 不是浏览者账号
        dir.put(0x0000020C, "El intervalo de envío del código de verificación de SMS es demasiado corto, inténtelo de nuevo más tarde"); // 短信验证码发送时间间隔太短，请稍后再试

        dir.put(0x00000300, "No hay un campo opcional en el protocolo"); // 协议中没有可选字段

        dir.put(0x00000400, "Sólo es compatible con los propietarios de centrales eléctricas"); // 只支持电站业主
        dir.put(0x00000401, "Solo para distribuidores"); // 只支持经销商
        dir.put(0x00000402, "Solo es compatible con fabricantes de dispositivos"); // 只支持设备厂家
        dir.put(0x00000403, "El usuario superior debe ser el distribuidor o el fabricante del equipo"); // 上级用户需要是经销商或设备厂家
        dir.put(0x00000404, "Método de recarga no compatible"); // 不支持的充值方式
        dir.put(0x00000405, "Número repetido de recopiladores"); // 重复的数采器编号
        dir.put(0x00000406, "Tarjeta GPRS no válida"); // 无效的GPRS卡
        dir.put(0x00000407, "El usuario no es creado por el administrador"); // 用户不是管理员创建
        dir.put(0x00000408, "Solo es compatible con los proveedores y revendedores de fábrica"); // 只支持厂家账号和经销商
        dir.put(0x00000411, "la clave ha caducado o no se pudo encontrar, reemplace el código QR para volver a escanear"); // key已失效或找不到，请更换二维码重新扫描

        dir.put(0x00000412, "CCID no válido"); // 无效的CCID

        dir.put(0x00000700, "El recopilador de datos debe pertenecer a este distribuidor"); // 数采器必须都属于该分销商
    }

    /**
     * Swedish table, selected when Utils.getLanguage matches LANGUAGE_SV. Its keys follow the same
     * code ranges as the other builders, and its trailing comments quote the Chinese text of each
     * code.
     */
    private static void initDicSv() {
        dir.put(0x00000000, "Normal, inget fel"); // 正常, 无错误
        dir.put(0x00000001, "misslyckad"); // 失败
        dir.put(0x00000002, "timeout"); // 超时
        dir.put(0x00000003, "system undantag"); // 系统异常
        dir.put(0x00000004, "unverifiable signature"); // 无法验证的签名
        dir.put(0x00000005, "Saltvärdesfel, används ej av regel"); // 盐值错误, 未按规则使用
        dir.put(0x00000006, "Parameterformatfel"); // 参数格式错误
        dir.put(0x00000007, "Det saknas nödvändiga argument"); // 缺少必要的参数
        dir.put(0x00000008, "Kontot har inte behörighet att göra det här"); // 该帐号无权限进行此操作
        dir.put(0x00000009, "ostödd operation"); // 不支持的操作
        dir.put(0x0000000A, "Felaktig autentisering"); // 未通过认证
        dir.put(0x0000000B, "Unprivileged operation"); // 无权限的操作
        dir.put(0x0000000C, "ingen post"); // 无记录
        dir.put(0x0000000D, "Operationen är för ofta, vänta en minut och kör sedan igen"); // 操作过于频繁，请等待1分钟后再次操作
        dir.put(0x0000000E, "Repeated operation"); // 重复的操作
        dir.put(0x0000000F, "Ingen tillverkningsnyckel hittades"); // 没有找到厂家key
        dir.put(0x00000010, "Password Error"); // 密码错误
        dir.put(0x00000011, "Password format error"); // 密码格式错误
        dir.put(0x00000012, "telefonnumret är bunden till andra konton"); // 手机号已绑定其他帐号
        dir.put(0x00000013, "Telefonnummerformatfel"); // 电话号码格式错误
        dir.put(0x00000014, "Mailbox format error"); // 邮箱格式错误
        dir.put(0x00000015, "Användarnamn format fel"); // 用户名格式错误
        dir.put(0x00000016, "Företagsnamnformatfel"); // 公司名称格式错误
        dir.put(0x00000017, "Ogiltig leverantörskod"); // 厂家编码无效
        dir.put(0x00000018, "användarnamn duplicate"); // 用户名重复
        dir.put(0x00000019, "har kontot varit fryst, kontakta administratören för att lösa"); // 该帐号已被冻结，请联系管理员解决

        dir.put(0x00000100, "kontot är ingen sådan drift myndighet"); // 该帐号无此操作权限
        dir.put(0x00000101, "Kan inte hitta datainsamlaren"); // 找不到数采器
        dir.put(0x00000102, "Enhet ej hittad"); // 找不到设备
        dir.put(0x00000103, "ogiltigt antal samlare"); // 无效的数采器编号
        dir.put(0x00000104, "Kan inte hitta kraftverk"); // 找不到电站
        dir.put(0x00000105, "kan inte hitta användaren kontrollera användarnamnet är korrekt"); // 找不到该用户，请检查用户名是否输入正确
        dir.put(0x00000106, "Enheten är offline"); // 设备已离线
        dir.put(0x00000107, "Datainsamlaren är offline"); // 数采器已离线
        dir.put(0x00000108, "kan inte hitta enheten larm"); // 找不到设备告警
        dir.put(0x00000109, "kan inte hitta miljön detektorn"); // 找不到环境检测仪
        dir.put(0x0000010F, "No modification"); // 无任何修改操作
        dir.put(0x00000110, "Repeat Binding"); // 重复绑定
        dir.put(0x00000111, "stöder inte tillsats av andra tillverkare datainsamlingsanordning"); // 不支持添加其他厂家的数采器
        dir.put(0x00000114, "anläggningsägare stöder inte mobil datainsamling innehålla andra tillverkare är"); // 不支持移动含有其他厂家的数采器的电站业主
        dir.put(0x00000120, "Kameran kunde inte hittas"); // 找不到摄像头

        dir.put(0x00000160, "Firmware not found"); // 找不到固件
        dir.put(0x00000161, "kan inte hitta agreement"); // 找不到协议
        dir.put(0x00000170, "Rollen kunde inte hittas"); // 找不到角色
        dir.put(0x00000171, "Användargrupp inte hittad"); // 找不到用户分组
        dir.put(0x00000172, "Kan inte hitta kraftverksgruppering"); // 找不到电站分组
        dir.put(0x00000173, "kan inte hitta GPRS trafik förbetalda paket"); // 找不到GPRS流量充值套餐
        dir.put(0x00000174, "hittade inte trafiken GPRS förbetalda order, kontakta administratören för att lösa"); // 没有找到该GPRS流量充值订单，请联系管理员解决

        dir.put(0x00000180, "Kan inte hitta SMS-verifieringskod"); // 找不到短信验证码
        dir.put(0x00000181, "device_token not found"); // 找不到device_token
        dir.put(0x00000182, "Enhetskonfigurationsinformation inte hittad"); // 找不到设备配置信息
        dir.put(0x00000183, "Kan inte hitta datasamlare typen"); // 找不到数采器类型

        dir.put(0x00000200, "Verifieringskoden är inkorrekt, vänligen skriv in igen efter kontroll"); // 验证码有误，请核对后重新输入
        dir.put(0x00000201, "Get koder intervall mindre än 60 sekunder, var god vänta hämta"); // 获取验证码的间隔小于60秒，请稍后重新获取
        dir.put(0x00000202, "telefonnummer ej bunden"); // 电话号码未绑定
        dir.put(0x00000203, "och telefonnumret för närvarande bundna antalet användare inte stämmer, kontrollera och mata in"); // 该电话号码与当前用户的绑定的号码不符,请核对后重新输入
        dir.put(0x00000204, "Namn kan inte ha samma namn"); // 名称不能同名
        dir.put(0x00000205, "närvaron av användaren eller ytterligare anläggning datainsamlingsanordning"); // 用户或电站下还存在数采器
        dir.put(0x00000206, "Användaren har också underordnade användare"); // 用户还存在下属用户
        dir.put(0x00000207, "Användaren finns redan"); // 用户已存在
        dir.put(0x00000208, "Nummeruppsamlingsnummer har registrerats"); // 数采器编号已被注册
        dir.put(0x00000209, "Datainsamlaren tillhör inte den här användaren"); // 数采器不属于该用户
        dir.put(0x0000020A, "Datainsamlaren finns redan"); // 数采器已存在
        dir.put(0x0000020B, "Inte ett tittarkonto"); // 不是浏览者账号
        dir.put(0x0000020C, "Sändningsintervallet för SMS-verifikationskod är för kort, vänligen försök igen senare"); // 短信验证码发送时间间隔太短，请稍后再试

        dir.put(0x00000300, "Det finns inget valfritt fält i protokollet"); // 协议中没有可选字段

        dir.put(0x00000400, "Support endast kraftverksägare"); // 只支持电站业主
        dir.put(0x00000401, "Endast för återförsäljare"); // 只支持经销商
        dir.put(0x00000402, "Endast support-tillverkare"); // 只支持设备厂家
        dir.put(0x00000403, "Den överlägsen användaren måste vara återförsäljare eller utrustningstillverkare"); // 上级用户需要是经销商或设备厂家
        dir.put(0x00000404, "Unsupported recharge method"); // 不支持的充值方式
        dir.put(0x00000405, "Repeterat antal samlare"); // 重复的数采器编号
        dir.put(0x00000406, "Ogiltigt GPRS-kort"); // 无效的GPRS卡
        dir.put(0x00000407, "Användaren är inte skapad av administratör"); // 用户不是管理员创建
        dir.put(0x00000408, "Support endast fabrikskonton och återförsäljare"); // 只支持厂家账号和经销商
        dir.put(0x00000411, "-tangenten har löpt ut eller saknas, ersätta den tvådimensionella koden re-scan"); // key已失效或找不到，请更换二维码重新扫描

        dir.put(0x00000412, "Ogiltig CCID"); // 无效的CCID

        dir.put(0x00000700, "Datainsamlaren måste tillhöra denna distributör"); // 数采器必须都属于该分销商
    }

    /**
     * Reports whether the current configuration locale of the Context has a language code ending
     * in "zh". It reads Configuration.locale directly rather than going through Utils.getLanguage.
     */
    private static boolean isZh(Context context) {
        //获取当前语言环境
        Locale locale = context.getResources().getConfiguration().locale;
        // Locale.getLanguage returns a lowercase code such as "zh" for Chinese locales, so
        // endsWith matches it. The if/else simply returns the result of that test.
        if (locale.getLanguage().endsWith("zh")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Chinese table, holding 78 entries. Its texts are what the trailing comments in the
     * Portuguese, Spanish and Swedish builders quote, so it is the reference for checking that a
     * code means the same thing in each language.
     */
    private static void initDicZh() {
        dir.put(0x00000000, "正常, 无错误");
        dir.put(0x00000001, "失败");
        dir.put(0x00000002, "超时");
        dir.put(0x00000003, "系统异常");
        dir.put(0x00000004, "无法验证的签名");
        dir.put(0x00000005, "盐值错误, 未按规则使用");
        dir.put(0x00000006, "参数格式错误");
        dir.put(0x00000007, "缺少必要的参数");
        dir.put(0x00000008, "该帐号无权限进行此操作");
        dir.put(0x00000009, "不支持的操作");
        dir.put(0x0000000A, "未通过认证");
        dir.put(0x0000000B, "无权限的操作");
        dir.put(0x0000000C, "无记录");
        dir.put(0x0000000D, "操作过于频繁，请等待1分钟后再次操作");
        dir.put(0x0000000E, "重复的操作");
        dir.put(0x0000000F, "没有找到厂家key");
        dir.put(0x00000010, "密码错误");
        dir.put(0x00000011, "密码格式错误");
        dir.put(0x00000012, "手机号已绑定其他帐号");
        dir.put(0x00000013, "电话号码格式错误");
        dir.put(0x00000014, "邮箱格式错误");
        dir.put(0x00000015, "用户名格式错误");
        dir.put(0x00000016, "公司名称格式错误");
        dir.put(0x00000017, "厂家编码无效");
        dir.put(0x00000018, "用户名重复");
        dir.put(0x00000019, "该帐号已被冻结，请联系管理员解决");
        dir.put(0x00000100, "该帐号无此操作权限");
        dir.put(0x00000101, "找不到数采器");
        dir.put(0x00000102, "找不到设备");
        dir.put(0x00000103, "无效的数采器编号");
        dir.put(0x00000104, "找不到电站");
        dir.put(0x00000105, "找不到该用户，请检查用户名是否输入正确");
        dir.put(0x00000106, "设备已离线");
        dir.put(0x00000107, "数采器已离线");
        dir.put(0x00000108, "找不到设备告警");
        dir.put(0x00000109, "找不到环境检测仪");
        dir.put(0x0000010F, "无任何修改操作");
        dir.put(0x00000110, "重复绑定");
        dir.put(0x00000111, "不支持添加其他厂家的数采器");
        dir.put(0x00000114, "不支持移动含有其他厂家的数采器的电站业主");
        dir.put(0x00000120, "找不到摄像头");
        dir.put(0x00000160, "找不到固件");
        dir.put(0x00000161, "找不到协议");
        dir.put(0x00000170, "找不到角色");
        dir.put(0x00000171, "找不到用户分组");
        dir.put(0x00000172, "找不到电站分组");
        dir.put(0x00000173, "找不到GPRS流量充值套餐");
        dir.put(0x00000174, "没有找到该GPRS流量充值订单，请联系管理员解决");
        dir.put(0x00000180, "找不到短信验证码");
        dir.put(0x00000181, "找不到device_token");
        dir.put(0x00000182, "找不到设备配置信息");
        dir.put(0x00000183, "找不到数采器类型");
        dir.put(0x00000200, "验证码有误，请核对后重新输入");
        dir.put(0x00000201, "获取验证码的间隔小于60秒，请稍后重新获取");
        dir.put(0x00000202, "电话号码未绑定");
        dir.put(0x00000203, "该电话号码与当前用户的绑定的号码不符,请核对后重新输入");
        dir.put(0x00000204, "名称不能同名");
        dir.put(0x00000205, "用户或电站下还存在数采器");
        dir.put(0x00000206, "用户还存在下属用户");
        dir.put(0x00000207, "用户已存在");
        dir.put(0x00000208, "数采器编号已被注册");
        dir.put(0x00000209, "数采器不属于该用户");
        dir.put(0x0000020A, "数采器已存在");
        dir.put(0x0000020B, "不是浏览者账号");
        dir.put(0x0000020C, "短信验证码发送时间间隔太短，请稍后再试");
        dir.put(0x00000300, "协议中没有可选字段");
        dir.put(0x00000400, "只支持电站业主");
        dir.put(0x00000401, "只支持经销商");
        dir.put(0x00000402, "只支持设备厂家");
        dir.put(0x00000403, "上级用户需要是经销商或设备厂家");
        dir.put(0x00000404, "不支持的充值方式");
        dir.put(0x00000405, "重复的数采器编号");
        dir.put(0x00000406, "无效的GPRS卡");
        dir.put(0x00000407, "用户不是管理员创建");
        dir.put(0x00000408, "只支持厂家账号和经销商");
        dir.put(0x00000411, "key已失效或找不到，请更换二维码重新扫描");
        dir.put(0x00000412, "无效的CCID");
        dir.put(0x00000700, "数采器必须都属于该分销商");

    }

    /**
     * English table, also the default when the language string matches none of ZH, PT, ES or SV.
     * Only some lines carry the Chinese comment, so match entries to the other tables by their hex
     * key.
     */
    private static void initDicEn() {
        dir.put(0x00000000, "normal");  // 正常, 无错误
        dir.put(0x00000001, "failed"); // 失败
        dir.put(0x00000002, "time out"); // 超时
        dir.put(0x00000003, "System error");
        dir.put(0x00000004, "Unverifiable signatures");
        dir.put(0x00000005, "Salt error, not according to the rules");
        dir.put(0x00000006, "Parameter format error");
        dir.put(0x00000007, "Lack of necessary parameters");
        dir.put(0x00000008, "This account does not have permission to do this");
        dir.put(0x00000009, "Unsupported operation");
        dir.put(0x0000000A, "Failed to pass the certification");
        dir.put(0x0000000B, "Unauthorized operation");
        dir.put(0x0000000C, "no record");
        dir.put(0x0000000D, "Operation is too frequent, please wait 1 minute before operating again");
        dir.put(0x0000000E, "Repeat operation");
        dir.put(0x0000000F, "Did not find the manufacturer key");
        dir.put(0x00000010, "Password verification failed");
        dir.put(0x00000011, "Wrong password format");
        dir.put(0x00000012, "Phone number is already bound to another account");
        dir.put(0x00000013, "The phone number is malformed");
        dir.put(0x00000014, "E-mail format error");
        dir.put(0x00000015, "Username format error");
        dir.put(0x00000016, "Incorrect company name");
        dir.put(0x00000017, "Factory code is invalid"); // 厂家编码无效
        dir.put(0x00000018, "User name repeated"); // 用户名重复
        dir.put(0x00000019, "This account has been frozen. Please contact your administrator to resolve it"); // 该帐号已被冻结，请联系管理员解决
        dir.put(0x00000100, "This account does not have this permission"); // 该帐号无此操作权限
        dir.put(0x00000101, "Can not find the digger");
        dir.put(0x00000102, "Can not find the device");
        dir.put(0x00000103, "Invalid digger number");
        dir.put(0x00000104, "Can not find the power station");
        dir.put(0x00000105, "Cannot find the user, please check if the user name is entered correctly");
        dir.put(0x00000106, "Device is offline");
        dir.put(0x00000107, "Digitizer is offline");
        dir.put(0x00000108, "Can not find device alarm");
        dir.put(0x00000109, "Can not find the environment detector");
        dir.put(0x0000010F, "Without any modification");
        dir.put(0x00000110, "Repeat binding");
        dir.put(0x00000111, "Does not support adding diggers for other manufacturers");
        dir.put(0x00000114, "Does not support the owners of mobile stations that contain dataloggers from other manufacturers");
        dir.put(0x00000120, "Can not find the camera");
        dir.put(0x00000160, "Can not find the firmware");
        dir.put(0x00000161, "Can not find the agreement");
        dir.put(0x00000170, "Can not find the character");
        dir.put(0x00000171, "Can not find user group");
        dir.put(0x00000172, "Can not find the power plant grouping");
        dir.put(0x00000173, "Can not find GPRS traffic refill package");
        dir.put(0x00000174, "Did not find the GPRS flow recharge order, please contact the administrator to solve");
        dir.put(0x00000180, "SMS verification code can not be found");
        dir.put(0x00000181, "Can not find device_token");
        dir.put(0x00000182, "Can not find device configuration information");
        dir.put(0x00000183, "No digger type found");
        dir.put(0x00000200, "The verification code is wrong, please check and re-enter");
        dir.put(0x00000201, "The verification code interval is less than 60 seconds. Please regain it later");
        dir.put(0x00000202, "Phone number is not bound");
        dir.put(0x00000203, "The phone number does not match the current user's bound number. Please check it and re-enter it.");
        dir.put(0x00000204, "Name can not be the same name");
        dir.put(0x00000205, "User or power plant there are still digger");
        dir.put(0x00000206, "Users also exist subordinate users");
        dir.put(0x00000207, "User already exists");
        dir.put(0x00000208, "Digitizer number has been registered");
        dir.put(0x00000209, "Digitizer does not belong to the user");
        dir.put(0x0000020A, "Digitizer already exists");
        dir.put(0x0000020B, "Not a visitor's account");
        dir.put(0x0000020C, "SMS verification code sending interval is too short. Please try again later");
        dir.put(0x00000300, "There is no optional field in the protocol");
        dir.put(0x00000400, "Only support power plant owners");
        dir.put(0x00000401, "Only support dealers");
        dir.put(0x00000402, "Only support equipment manufacturers");
        dir.put(0x00000403, "Parent users need to be distributors or equipment manufacturers");
        dir.put(0x00000404, "Does not support the recharge method");
        dir.put(0x00000405, "Digit number repeated");
        dir.put(0x00000406, "Invalid GPRS card");
        dir.put(0x00000407, "The user is not created by the administrator");
        dir.put(0x00000408, "Only support manufacturers account and dealer");
        dir.put(0x00000411, "Key has expired or cannot be found, please replace the QR code to rescan");
        dir.put(0x00000412, "Invalid CCID");
        dir.put(0x00000700, "Digitizers must belong to the distributor");
    }

    /**
     * Turns a JSON reply into message text. It reads the "err" and "desc" fields, then clears and
     * reloads the table so the current language is used. It returns null for NO_AUTH_ERR, the
     * mapped text for a known code, or a fallback that embeds the code and description. It returns
     * "" when context or json is null.
     */
    public static String getValue(Context context, JSONObject json) {
        String value = "";
        // This empty-string return differs from the null return for NO_AUTH_ERR below, so callers
        // can tell "nothing to look up" apart from the authentication-failure case.
        if (context == null || json == null) {
            return value;
        }
        // Clearing first forces initPublic to rebuild the table, so a language change since the
        // last call takes effect; without it the size check in initPublic would keep the old
        // table. The cost is rebuilding all 78 entries on each call.
        dir.clear();
        // optInt gives 0 for a missing or non-numeric "err", which maps to the code-0 entry rather
        // than to the fallback. optString gives "" for a missing "desc", so the fallback then ends
        // right after the error-type label.
        int err = json.optInt("err");
        String desc = json.optString("desc");
        initPublic(context);
        // The check runs after initPublic, so the table is rebuilt even on this path. For code 10
        // nothing in the map is read and the caller gets null.
        if (NO_AUTH_ERR == err) {
            return null;
        }
        try {
            // dir.get autoboxes err and returns null for any code without an entry, which sends
            // control to the fallback below. Example: with the English table, err 0x00000103 (259)
            // yields "Invalid digger number".
            value = dir.get(err);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null here means the loaded table does not know the code. Example: err 0x0000020D, the
        // code just past the last 0x20x entry, gives the cfb_error string, then ":525,", then the
        // cfb_error_type string followed directly by desc. The code is written in decimal, not
        // hex, and no separator is added between the label and desc.
        if (value == null) {
            value = context.getResources().getString(R.string.cfb_error) + ":" + err + "," + context.getResources().getString(R.string.cfb_error_type) + desc;
        }
        return value;
    }

    /**
     * Same steps as the JSON overload, but err and desc are read straight from the Rsp fields
     * instead of parsed. Clearing the table here likewise re-reads the language on every call.
     */
    public static String getValue(Context context, Rsp rsp) {
        String value = "";
        if (context == null || rsp == null) {
            return value;
        }
        dir.clear();
        // No parsing defaults apply here: err is taken as the Rsp holds it. If desc is null, Java
        // string concatenation writes the text "null" into the fallback message.
        int err = rsp.err;
        String desc = rsp.desc;
        initPublic(context);
        // As in the JSON overload, callers get null for code 10, and "" only for a null context or
        // rsp.
        if (NO_AUTH_ERR == err) {
            return null;
        }
        try {
            value = dir.get(err);

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (value == null) {
            // Fallback built the same way as in the JSON overload: cfb_error, a colon, the decimal
            // code, a comma, cfb_error_type, then desc.
            value = context.getResources().getString(R.string.cfb_error) + ":" + err + "," + context.getResources().getString(R.string.cfb_error_type) + desc;
        }
        return value;
    }

    /**
     * Looks up a code and description passed in directly. Unlike getValue it does not clear the
     * table, so it answers in the language of whatever table is already loaded, and builds one
     * only if the map is empty, as before any getValue call has run. A null context returns "",
     * and a null desc appears as "null" in the fallback.
     */
    public static String getErrMsg(Context context, int err, String desc) {
        String value = "";
        if (context == null) {
            return value;
        }
        // With a filled map this call does no work. A change of device language therefore shows up
        // here only after some getValue call has cleared and rebuilt the table.
        initPublic(context);
        // Same null contract as getValue: code 10 returns null whatever desc holds, so callers
        // that display the result must check for null first.
        if (NO_AUTH_ERR == err) {
            return null;
        }
        try {
            value = dir.get(err);

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (value == null) {
            // Same fallback format as the getValue overloads, so the message looks the same
            // whichever method built it. For example, err 2048 (0x800, absent from every table)
            // with desc "x" becomes cfb_error + ":2048," + cfb_error_type + "x".
            value = context.getResources().getString(R.string.cfb_error) + ":" + err + "," + context.getResources().getString(R.string.cfb_error_type) + desc;
        }
        return value;
    }
}
