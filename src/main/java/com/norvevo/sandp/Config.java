/*
 * Holds fixed account, mail, title and phone values as static fields.
 */
package com.norvevo.sandp;

public class Config {
	static String userid = "2345178"; 
	static String BuilderMailid = "builder@mail.example";
	static String notficationtitle = "Example Builders";
	static String call = "+915550100001";
}
