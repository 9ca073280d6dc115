package com.valvador.shixue.main.modules.home.response.bean;

/**
 * Declares nothing; no caller reads any of its fields.
 */
public class VipBenefitBean {

}
