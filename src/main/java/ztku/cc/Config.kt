package ztku.cc

object Config {
    val API = "http://api.example"             //主服务器
    val API_RESERVE = "" //备用服务器
}
