// The datalogger's own parameters for the EB datalogger library (DataloggerAnalysisTool, run by Rhino): which
// parameters to read, their names, and the values the datalogger answered (its "query parameter" replies, 0x02).
var lang = "en_US";

// number -> name by language
var PARAMETERS = [
    {number: 1, en_US: "Device type", zh_CN: "设备类型"},
    {number: 2, en_US: "Serial number (PN)", zh_CN: "序列号"},
    {number: 3, en_US: "Model", zh_CN: "型号"},
    {number: 4, en_US: "Protocol version", zh_CN: "协议版本"},
    {number: 5, en_US: "Firmware version", zh_CN: "固件版本"},
    {number: 6, en_US: "Hardware version", zh_CN: "硬件版本"},
    {number: 7, en_US: "Production date", zh_CN: "生产日期"},
    {number: 14, en_US: "Device protocol", zh_CN: "设备协议"},
    {number: 34, en_US: "Serial baud rate", zh_CN: "串口波特率"},
    {number: 41, en_US: "Router SSID", zh_CN: "路由器名称"}
];

// what can be set: number -> name (43 the router password, 29 the system command, "1" restarts)
var CONTROLS = [
    {number: 41, en_US: "Router SSID", zh_CN: "路由器名称"},
    {number: 43, en_US: "Router password", zh_CN: "路由器密码"},
    {number: 29, en_US: "Restart", zh_CN: "重启"}
];

// number -> {value, result}: result 0 when the datalogger answered the value
var values = {};

function setLang(l) {
    lang = l;
}

function nameOf(p) {
    return p[lang] || p.en_US;
}

// a reply frame as hex: tag(2) 0001(2) length(2) address(1) function(1) result(1) number(1) value(...)
function updataParameter(hex) {
    var bytes = [];
    for (var i = 0; i + 1 < hex.length; i += 2) {
        bytes.push(parseInt(hex.substr(i, 2), 16));
    }
    if (bytes.length < 10 || bytes[7] != 2) {
        return;
    }
    var value = "";
    for (var j = 10; j < bytes.length; j++) {
        value += String.fromCharCode(bytes[j]);
    }
    values[bytes[9]] = {value: value, result: bytes[8]};
}

function parameterNumbers() {
    var numbers = [];
    for (var i = 0; i < PARAMETERS.length; i++) {
        numbers.push(PARAMETERS[i].number);
    }
    return JSON.stringify(numbers);
}

function allParameters() {
    var all = {};
    for (var n in values) {
        all[n] = values[n].value;
    }
    return JSON.stringify(all);
}

// the parameters to show: [{number, name, value, result}], result -1 when not read
function parameterShowList() {
    var list = [];
    for (var i = 0; i < PARAMETERS.length; i++) {
        var p = PARAMETERS[i];
        var v = values[p.number];
        list.push({number: p.number, name: nameOf(p), value: v ? v.value : "", result: v ? v.result : -1});
    }
    return JSON.stringify(list);
}

function allControls() {
    var list = [];
    for (var i = 0; i < CONTROLS.length; i++) {
        list.push({number: CONTROLS[i].number, name: nameOf(CONTROLS[i])});
    }
    return JSON.stringify(list);
}
