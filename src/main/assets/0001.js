// The device protocol of device code 0001 (a single-phase string inverter, Modbus RTU at address 1, as in 0001.json)
// for the EB datalogger library (DeviceAnalysisTool, run by Rhino): the read commands the datalogger passes on to
// the device, and the values parsed from the device's replies, by group.
var lang = "en_US";

// the device's address, and the input registers read (function 0x04): COUNT of them from START
var ADDRESS = 1;
var START = 0;
var COUNT = 5;

// groups of values by type ("read": values read from the device); an item: register, length in registers, then a
// scale, digits and unit, or the names of its states by value
var GROUPS = [
    {id: "running", type: "read", en_US: "Running data", zh_CN: "运行数据", items: [
        {register: 0, length: 1, scale: 0.1, digits: 1, unit: "V", en_US: "PV voltage", zh_CN: "光伏电压"},
        {register: 1, length: 1, scale: 0.01, digits: 2, unit: "A", en_US: "PV current", zh_CN: "光伏电流"},
        {register: 2, length: 2, scale: 1, digits: 0, unit: "W", en_US: "Output power", zh_CN: "输出功率"},
        {register: 4, length: 1, en_US: "Operating state", zh_CN: "运行状态",
            states: {en_US: ["Standby", "Running", "Fault"], zh_CN: ["待机", "运行", "故障"]}}
    ]}
];

// register -> value, as the device answered it
var registers = {};

function setLang(l) {
    lang = l;
}

function nameOf(p) {
    return p[lang] || p.en_US;
}

function toBytes(hex) {
    var bytes = [];
    for (var i = 0; i + 1 < hex.length; i += 2) {
        bytes.push(parseInt(hex.substr(i, 2), 16));
    }
    return bytes;
}

function toHex(bytes) {
    var hex = "";
    for (var i = 0; i < bytes.length; i++) {
        hex += (bytes[i] < 16 ? "0" : "") + bytes[i].toString(16);
    }
    return hex;
}

// Modbus RTU CRC-16: sent low byte first
function crc16(bytes) {
    var crc = 0xFFFF;
    for (var i = 0; i < bytes.length; i++) {
        crc ^= bytes[i];
        for (var j = 0; j < 8; j++) {
            crc = (crc & 1) ? (crc >> 1) ^ 0xA001 : crc >> 1;
        }
    }
    return crc;
}

// the commands to read again and again: [{cmd}], a Modbus RTU frame as hex (its first byte the device's address)
function loopReadCMDs() {
    var frame = [ADDRESS, 4, START >> 8, START & 0xFF, COUNT >> 8, COUNT & 0xFF];
    var crc = crc16(frame);
    frame.push(crc & 0xFF, crc >> 8);
    return JSON.stringify([{cmd: toHex(frame)}]);
}

// a command and the device's reply as hex: address(1) function(1) byte count(1) registers(2 each) CRC(2)
function updateDeviceData(cmdHex, dataHex) {
    var cmd = toBytes(cmdHex);
    var data = toBytes(dataHex);
    var count = (cmd[4] << 8) | cmd[5];
    if (data.length != 5 + 2 * count || data[0] != cmd[0] || data[1] != cmd[1] || data[2] != 2 * count) {
        return;
    }
    var crc = crc16(data.slice(0, data.length - 2));
    if (data[data.length - 2] != (crc & 0xFF) || data[data.length - 1] != (crc >> 8)) {
        return;
    }
    var start = (cmd[2] << 8) | cmd[3];
    for (var i = 0; i < count; i++) {
        registers[start + i] = (data[3 + 2 * i] << 8) | data[4 + 2 * i];
    }
}

// an item's value as shown, "" when not read
function valueOf(item) {
    var raw = 0;
    for (var i = 0; i < item.length; i++) {
        if (registers[item.register + i] === undefined) {
            return "";
        }
        raw = raw * 65536 + registers[item.register + i];
    }
    if (item.states) {
        var name = nameOf(item.states)[raw];
        return name === undefined ? String(raw) : name;
    }
    return (raw * item.scale).toFixed(item.digits);
}

// a group to show: {id, name, items: [{register, name, value, unit}]}
function showGroup(group) {
    var items = [];
    for (var i = 0; i < group.items.length; i++) {
        var item = group.items[i];
        items.push({register: item.register, name: nameOf(item), value: valueOf(item), unit: item.unit || ""});
    }
    return {id: group.id, name: nameOf(group), items: items};
}

function getGroups(type) {
    var list = [];
    for (var i = 0; i < GROUPS.length; i++) {
        if (GROUPS[i].type == type) {
            list.push(showGroup(GROUPS[i]));
        }
    }
    return JSON.stringify(list);
}

function getGroupForId(id) {
    for (var i = 0; i < GROUPS.length; i++) {
        if (GROUPS[i].id == id) {
            return JSON.stringify(showGroup(GROUPS[i]));
        }
    }
    return "";
}
