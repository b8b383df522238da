package com.norridor.nohelper.volley.cache.disk.naming;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

/**
 * Names each cache file after the MD5 of its key.
 */
public class Md5FileNamer extends Md5FileNameGenerator {
}
