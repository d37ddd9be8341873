/*
 * Stand-in for dmfsrni, the native Windows library behind com.nortenex.DMFSNI, which these
 * machines do not have. It implements the natives the Java code calls, each doing plain work
 * on this machine: there is no Windows shell, no user to pick files and no mail system here,
 * so those calls check their paths and report on standard error. Third-party applications
 * reach the TPA listener through a spool directory.
 * Built by the Maven build into target/native (see README).
 */
#include <jni.h>
#include <dirent.h>
#include <errno.h>
#include <fcntl.h>
#include <fnmatch.h>
#include <limits.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <sys/statvfs.h>
#include <time.h>
#include <unistd.h>

#define VERSION "2.01"

/* A Java string as a malloc'd UTF-8 copy, "" for null. */
static char *str(JNIEnv *env, jstring s)
{
	const char *chars;
	char *copy;
	if (s == NULL)
		return strdup("");
	chars = (*env)->GetStringUTFChars(env, s, NULL);
	copy = strdup(chars);
	(*env)->ReleaseStringUTFChars(env, s, chars);
	return copy;
}

/* dir and name joined, with Windows separators turned into this system's. */
static char *join(JNIEnv *env, jstring dir, jstring name)
{
	char *d = str(env, dir), *n = str(env, name), *p, *c;
	p = malloc(strlen(d) + strlen(n) + 2);
	strcpy(p, d);
	if (*n) {
		if (*p && p[strlen(p) - 1] != '/' && p[strlen(p) - 1] != '\\')
			strcat(p, "/");
		strcat(p, n);
	}
	for (c = p; *c; c++)
		if (*c == '\\')
			*c = '/';
	free(d);
	free(n);
	return p;
}

static void setString(JNIEnv *env, jobjectArray a, const char *value)
{
	if (a != NULL && (*env)->GetArrayLength(env, a) > 0)
		(*env)->SetObjectArrayElement(env, a, 0, (*env)->NewStringUTF(env, value));
}

static void setInt(JNIEnv *env, jintArray a, jint value)
{
	if (a != NULL && (*env)->GetArrayLength(env, a) > 0)
		(*env)->SetIntArrayRegion(env, a, 0, 1, &value);
}

static void setLong(JNIEnv *env, jlongArray a, jlong value)
{
	if (a != NULL && (*env)->GetArrayLength(env, a) > 0)
		(*env)->SetLongArrayRegion(env, a, 0, 1, &value);
}

static jobjectArray strings(JNIEnv *env, char **values, int n)
{
	int i;
	jobjectArray a = (*env)->NewObjectArray(env, n, (*env)->FindClass(env, "java/lang/String"), NULL);
	for (i = 0; i < n; i++)
		(*env)->SetObjectArrayElement(env, a, i, (*env)->NewStringUTF(env, values[i]));
	return a;
}

/* Element i of a String[] as a malloc'd copy, "" past its end or for null. */
static char *element(JNIEnv *env, jobjectArray a, int i)
{
	if (a == NULL || i >= (*env)->GetArrayLength(env, a))
		return strdup("");
	return str(env, (jstring) (*env)->GetObjectArrayElement(env, a, i));
}

static void printList(JNIEnv *env, const char *label, jobjectArray a, int n)
{
	int i;
	fprintf(stderr, "  %s:", label);
	for (i = 0; i < n && a != NULL && i < (*env)->GetArrayLength(env, a); i++) {
		char *e = element(env, a, i);
		fprintf(stderr, "%s %s", i ? "," : "", e);
		free(e);
	}
	fprintf(stderr, "\n");
}

static void localTime(time_t t, char *buf, size_t size)
{
	strftime(buf, size, "%Y-%m-%d %H:%M:%S", localtime(&t));
}

/* The mount point and type of the file system holding path. */
static void mountOf(const char *path, char *point, char *type)
{
	char real[PATH_MAX], mp[PATH_MAX], fs[256];
	size_t best = 0;
	FILE *mounts = fopen("/proc/mounts", "r");
	strcpy(point, "/");
	strcpy(type, "unknown");
	if (realpath(path, real) == NULL || mounts == NULL) {
		if (mounts)
			fclose(mounts);
		return;
	}
	while (fscanf(mounts, "%*s %4095s %255s %*[^\n]", mp, fs) == 2) {
		size_t len = strlen(mp);
		if (strncmp(real, mp, len) == 0 && (real[len] == '/' || real[len] == 0 || len == 1) && len >= best) {
			best = len;
			strcpy(point, mp);
			strcpy(type, fs);
		}
	}
	fclose(mounts);
}

JNIEXPORT jstring JNICALL Java_com_nortenex_DMFSNI_NIGetDMFSDLLVersion(JNIEnv *env, jclass c)
{
	return (*env)->NewStringUTF(env, VERSION);
}

/* Compares dotted versions part by part: >0 when v1 is later, <0 when earlier, 0 when equal;
   part[0] is the 1-based number of the first part that differs, 0 when none does. */
JNIEXPORT jint JNICALL Java_com_nortenex_DMFSNI_NICompareVersions(JNIEnv *env, jclass c, jstring v1, jstring v2, jintArray part)
{
	char *a = str(env, v1), *b = str(env, v2), *pa = a, *pb = b;
	int n = 1, result = 0;
	while (*pa || *pb) {
		long x = strtol(pa, &pa, 10), y = strtol(pb, &pb, 10);
		if (x != y) {
			result = x > y ? 1 : -1;
			break;
		}
		if (*pa == '.')
			pa++;
		if (*pb == '.')
			pb++;
		if ((*pa && !(*pa >= '0' && *pa <= '9')) || (*pb && !(*pb >= '0' && *pb <= '9')))
			break;
		n++;
	}
	setInt(env, part, result ? n : 0);
	free(a);
	free(b);
	return result;
}

JNIEXPORT jint JNICALL Java_com_nortenex_DMFSNI_NIMessageBox(JNIEnv *env, jclass c, jintArray handle, jstring text, jstring title, jint type)
{
	char *t = str(env, title), *m = str(env, text);
	fprintf(stderr, "[%s] %s\n", t, m);
	fflush(stderr);
	free(t);
	free(m);
	return 1;
}

static const char *osTempDir(void)
{
	const char *dir = getenv("TMPDIR");
	return dir && *dir ? dir : "/tmp";
}

JNIEXPORT jint JNICALL Java_com_nortenex_DMFSNI_NIGetOSTempDir(JNIEnv *env, jclass c, jobjectArray path)
{
	setString(env, path, osTempDir());
	return 0;
}

/* Creates an empty file; an existing one is refused (fileError[0] = 1) unless replace is set.
   Returns 0, or the error code. */
JNIEXPORT jint JNICALL Java_com_nortenex_DMFSNI_NICreateEmptyFile(JNIEnv *env, jclass c, jstring name, jint replace, jintArray fileError)
{
	char *path = join(env, name, NULL);
	int fd, err = 0;
	setInt(env, fileError, 0);
	if (!replace && access(path, F_OK) == 0) {
		setInt(env, fileError, 1);
		err = EEXIST;
	} else if ((fd = open(path, O_WRONLY | O_CREAT | O_TRUNC, 0666)) < 0) {
		err = errno;
	} else {
		close(fd);
	}
	free(path);
	return err;
}

/* There is no file-system compression here: only checks that the file is there. */
JNIEXPORT jint JNICALL Java_com_nortenex_DMFSNI_NICompressFile(JNIEnv *env, jclass c, jstring name)
{
	char *path = join(env, name, NULL);
	struct stat st;
	int err = stat(path, &st) == 0 ? 0 : errno;
	free(path);
	return err;
}

JNIEXPORT jint JNICALL Java_com_nortenex_DMFSNI_Win32GetFileInfo(JNIEnv *env, jclass c, jstring area, jstring fileName,
	jobjectArray longPathName, jobjectArray shortPathName, jobjectArray pathNameType, jobjectArray shFileType,
	jlongArray fileSize, jintArray numberOfLinks, jobjectArray creationTime, jlongArray utcCreationTime,
	jobjectArray lastAccessTime, jlongArray utcLastAccessTime, jobjectArray lastWriteTime, jlongArray utcLastWriteTime,
	jobjectArray fileAttributes)
{
	char *path = join(env, area, fileName), real[PATH_MAX], buf[64], type[300];
	const char *name = strrchr(path, '/') ? strrchr(path, '/') + 1 : path, *ext = strrchr(name, '.');
	char *attributes[3];
	int n = 0, i;
	struct stat st;
	if (stat(path, &st) != 0) {
		int err = errno;
		free(path);
		return err;
	}
	setString(env, longPathName, realpath(path, real) ? real : path);
	setString(env, shortPathName, path);
	setString(env, pathNameType, S_ISDIR(st.st_mode) ? "DIRECTORY" : "FILE");
	if (S_ISDIR(st.st_mode))
		strcpy(type, "File folder");
	else if (ext != NULL && ext != name) {
		snprintf(type, sizeof type, "%s File", ext + 1);
		for (i = 0; type[i] != ' '; i++)
			if (type[i] >= 'a' && type[i] <= 'z')
				type[i] -= 32;
	} else
		strcpy(type, "File");
	setString(env, shFileType, type);
	setLong(env, fileSize, st.st_size);
	setInt(env, numberOfLinks, (jint) st.st_nlink);
	/* no creation time here: the last status change stands for it */
	localTime(st.st_ctime, buf, sizeof buf);
	setString(env, creationTime, buf);
	setLong(env, utcCreationTime, st.st_ctime);
	localTime(st.st_atime, buf, sizeof buf);
	setString(env, lastAccessTime, buf);
	setLong(env, utcLastAccessTime, st.st_atime);
	localTime(st.st_mtime, buf, sizeof buf);
	setString(env, lastWriteTime, buf);
	setLong(env, utcLastWriteTime, st.st_mtime);
	attributes[n++] = S_ISDIR(st.st_mode) ? "DIRECTORY" : "NORMAL";
	if (access(path, W_OK) != 0)
		attributes[n++] = "READONLY";
	if (name[0] == '.')
		attributes[n++] = "HIDDEN";
	if (fileAttributes != NULL && (*env)->GetArrayLength(env, fileAttributes) > 0)
		(*env)->SetObjectArrayElement(env, fileAttributes, 0, strings(env, attributes, n));
	free(path);
	return 0;
}

JNIEXPORT jint JNICALL Java_com_nortenex_DMFSNI_Win32GetFileSystemInfo(JNIEnv *env, jclass c, jstring root, jstring volume,
	jobjectArray fileSystemName, jobjectArray fileSystemFlags, jintArray maxComponentLength)
{
	char *path = join(env, root, volume), point[PATH_MAX], type[256];
	char *flags[3] = { "CASE_SENSITIVE_SEARCH", "CASE_PRESERVED_NAMES", "READ_ONLY_VOLUME" };
	struct statvfs vfs;
	if (statvfs(path, &vfs) != 0) {
		int err = errno;
		free(path);
		return err;
	}
	mountOf(path, point, type);
	setString(env, fileSystemName, type);
	if (fileSystemFlags != NULL && (*env)->GetArrayLength(env, fileSystemFlags) > 0)
		(*env)->SetObjectArrayElement(env, fileSystemFlags, 0, strings(env, flags, (vfs.f_flag & ST_RDONLY) ? 3 : 2));
	setInt(env, maxComponentLength, (jint) vfs.f_namemax);
	free(path);
	return 0;
}

JNIEXPORT jint JNICALL Java_com_nortenex_DMFSNI_Win32GetStorageInfo(JNIEnv *env, jclass c, jstring area, jstring fileName,
	jobjectArray volumeName, jobjectArray volumeSerialNumber, jobjectArray driveType, jintArray diskSpaceInfoIsAvailable,
	jlongArray freeBytesAvailableToCaller, jlongArray totalNumberOfBytes, jlongArray totalNumberOfFreeBytes)
{
	char *path = join(env, area, fileName), point[PATH_MAX], type[256], serial[32];
	struct statvfs vfs;
	struct stat st;
	if (stat(path, &st) != 0 || statvfs(path, &vfs) != 0) {
		int err = errno;
		free(path);
		return err;
	}
	mountOf(path, point, type);
	setString(env, volumeName, point);
	snprintf(serial, sizeof serial, "%08lX", (unsigned long) st.st_dev);
	setString(env, volumeSerialNumber, serial);
	setString(env, driveType, strcmp(type, "tmpfs") == 0 ? "RAMDISK"
		: (strncmp(type, "nfs", 3) == 0 || strcmp(type, "cifs") == 0) ? "REMOTE" : "FIXED");
	setInt(env, diskSpaceInfoIsAvailable, 1);
	setLong(env, freeBytesAvailableToCaller, (jlong) vfs.f_bavail * vfs.f_frsize);
	setLong(env, totalNumberOfBytes, (jlong) vfs.f_blocks * vfs.f_frsize);
	setLong(env, totalNumberOfFreeBytes, (jlong) vfs.f_bfree * vfs.f_frsize);
	free(path);
	return 0;
}

static int byName(const void *a, const void *b)
{
	return strcmp(*(char *const *) a, *(char *const *) b);
}

/* The names in dir that keep accepts, in name order. */
static int listDir(const char *dir, int (*keep)(const char *dir, const char *name, const char *pattern),
	const char *pattern, char ***names)
{
	DIR *h = opendir(dir);
	struct dirent *entry;
	int n = 0, size = 16;
	*names = malloc(size * sizeof(char *));
	while (h != NULL && (entry = readdir(h)) != NULL) {
		if (!keep(dir, entry->d_name, pattern))
			continue;
		if (n == size)
			*names = realloc(*names, (size *= 2) * sizeof(char *));
		(*names)[n++] = strdup(entry->d_name);
	}
	if (h != NULL)
		closedir(h);
	qsort(*names, n, sizeof(char *), byName);
	return n;
}

static int isMatchingFile(const char *dir, const char *name, const char *pattern)
{
	char full[PATH_MAX];
	struct stat st;
	snprintf(full, sizeof full, "%s/%s", dir, name);
	return stat(full, &st) == 0 && S_ISREG(st.st_mode) && fnmatch(pattern, name, 0) == 0;
}

/* There is no user to pick files: the choice is the files of dir that match the extension
   (such as "*.txt" or "txt"; none matches all), in name order, at most max when max > 0. */
static int choose(JNIEnv *env, jstring dir, jstring extension, int max, char ***chosen)
{
	char *d = join(env, dir, NULL), *e = str(env, extension), pattern[300];
	int n;
	if (*e == 0)
		strcpy(pattern, "*");
	else
		snprintf(pattern, sizeof pattern, "%s%s", strchr(e, '*') ? "" : "*.", e);
	n = listDir(*d ? d : ".", isMatchingFile, pattern, chosen);
	free(d);
	free(e);
	return max > 0 && n > max ? max : n;
}

static jobjectArray chooseFiles(JNIEnv *env, jstring dir, jstring extension, int multSelection, int max)
{
	char **chosen;
	int n = choose(env, dir, extension, multSelection ? max : 1, &chosen), i;
	jobjectArray a = strings(env, chosen, n);
	for (i = 0; i < n; i++)
		free(chosen[i]);
	free(chosen);
	return a;
}

JNIEXPORT jstring JNICALL Java_com_nortenex_DMFSNI_NIChooseFile(JNIEnv *env, jclass c, jstring dir, jstring type, jstring extension, jint rootOffset, jint flags)
{
	jobjectArray a = chooseFiles(env, dir, extension, 0, 1);
	return (*env)->GetArrayLength(env, a) ? (jstring) (*env)->GetObjectArrayElement(env, a, 0) : NULL;
}

JNIEXPORT jobjectArray JNICALL Java_com_nortenex_DMFSNI_NIChooseFiles(JNIEnv *env, jclass c, jstring dir, jstring type, jstring extension,
	jint multSelection, jint retFileFormat, jint fromInitDirOnly, jint maxFilesNo)
{
	return chooseFiles(env, dir, extension, multSelection, maxFilesNo);
}

JNIEXPORT jobjectArray JNICALL Java_com_nortenex_DMFSNI_NIChooseFiles1(JNIEnv *env, jclass c, jstring dir, jstring type, jstring extension,
	jint multSelection, jint retFileFormat, jint fromInitDirOnly, jint maxFilesNo, jint copyAboveToInitDir)
{
	return chooseFiles(env, dir, extension, multSelection, maxFilesNo);
}

/* The choice is the given folder, when it is one. */
JNIEXPORT jint JNICALL Java_com_nortenex_DMFSNI_NIChooseDir(JNIEnv *env, jclass c, jstring dir, jstring title, jint allowNewPath,
	jobjectArray outputPath, jintArray outputPathDim)
{
	char *d = join(env, dir, NULL), real[PATH_MAX];
	struct stat st;
	int err = stat(d, &st) != 0 ? errno : !S_ISDIR(st.st_mode) ? ENOTDIR : 0;
	if (err == 0) {
		setString(env, outputPath, realpath(d, real) ? real : d);
		setInt(env, outputPathDim, 1);
	}
	free(d);
	return err;
}

/* There is no desktop shell: checks the path and reports the action. */
static jint shell(JNIEnv *env, const char *action, jstring dir, jstring name)
{
	char *path = join(env, dir, name);
	struct stat st;
	int err = stat(path, &st) == 0 ? 0 : errno;
	if (err == 0)
		fprintf(stderr, "%s: %s (no desktop shell here)\n", action, path);
	else
		fprintf(stderr, "%s: %s: %s\n", action, path, strerror(err));
	fflush(stderr);
	free(path);
	return err;
}

JNIEXPORT jint JNICALL Java_com_nortenex_DMFSNI_NIWin32ShellExecuteEx(JNIEnv *env, jclass c, jstring file, jstring operation)
{
	char *op = str(env, operation), action[300];
	jint err;
	snprintf(action, sizeof action, "ShellExecuteEx %s", *op ? op : "open");
	err = shell(env, action, file, NULL);
	free(op);
	return err;
}

JNIEXPORT jint JNICALL Java_com_nortenex_DMFSNI_NIWinShOpenContextMenu(JNIEnv *env, jclass c, jstring dir, jstring name)
{
	return shell(env, "Context menu", dir, name);
}

JNIEXPORT jint JNICALL Java_com_nortenex_DMFSNI_NIWinShOpenSendToMenu(JNIEnv *env, jclass c, jstring dir, jstring name)
{
	return shell(env, "Send To menu", dir, name);
}

JNIEXPORT jint JNICALL Java_com_nortenex_DMFSNI_NIWinShOpenSearchDlg(JNIEnv *env, jclass c)
{
	fprintf(stderr, "Search dialog (no desktop shell here)\n");
	fflush(stderr);
	return 0;
}

/* There is no mail system: the message is printed on standard error. */
static void mail(JNIEnv *env, const char *kind, jstring subject, jstring text, jobjectArray to, int nTo, jobjectArray cc, int nCc,
	jobjectArray bcc, int nBcc, jobjectArray files, jobjectArray areas, jobjectArray fileNames, int nFiles)
{
	char *s = str(env, subject), *t = str(env, text);
	int i;
	fprintf(stderr, "%s (no mail system here)\n  Subject: %s\n", kind, s);
	printList(env, "To", to, nTo);
	printList(env, "Cc", cc, nCc);
	if (bcc != NULL)
		printList(env, "Bcc", bcc, nBcc);
	for (i = 0; i < nFiles; i++) {
		char *f = element(env, files, i), *p = NULL;
		jstring area = areas && i < (*env)->GetArrayLength(env, areas) ? (jstring) (*env)->GetObjectArrayElement(env, areas, i) : NULL;
		jstring name = fileNames && i < (*env)->GetArrayLength(env, fileNames) ? (jstring) (*env)->GetObjectArrayElement(env, fileNames, i) : NULL;
		p = join(env, area, name);
		fprintf(stderr, "  Attachment: %s (%s)\n", f, p);
		free(f);
		free(p);
	}
	fprintf(stderr, "  Text: %s\n", t);
	free(s);
	free(t);
}

JNIEXPORT jint JNICALL Java_com_nortenex_DMFSNI_NIWin32MAPISendMail(JNIEnv *env, jclass c, jstring subject, jstring text, jint receiptRequest,
	jobjectArray to, jint nTo, jobjectArray cc, jint nCc, jobjectArray bcc, jint nBcc,
	jobjectArray files, jobjectArray areas, jobjectArray fileNames, jint nFiles)
{
	mail(env, "Mail", subject, text, to, nTo, cc, nCc, bcc, nBcc, files, areas, fileNames, nFiles);
	fprintf(stderr, "  Receipt requested: %s\n", receiptRequest ? "yes" : "no");
	fflush(stderr);
	return 0;
}

JNIEXPORT jint JNICALL Java_com_nortenex_DMFSNI_NIWin32MAPISendReminder(JNIEnv *env, jclass c, jstring subject, jstring text,
	jobjectArray to, jint nTo, jobjectArray cc, jint nCc, jobjectArray files, jobjectArray areas, jobjectArray fileNames, jint nFiles,
	jstring reminderTime)
{
	char *r = str(env, reminderTime);
	mail(env, "Reminder", subject, text, to, nTo, cc, nCc, NULL, 0, files, areas, fileNames, nFiles);
	fprintf(stderr, "  Reminder time: %s\n", r);
	fflush(stderr);
	free(r);
	return 0;
}

JNIEXPORT jint JNICALL Java_com_nortenex_DMFSNI_NIGetODMClientVersion(JNIEnv *env, jclass c, jobjectArray version)
{
	setString(env, version, "dmfsrni stand-in " VERSION);
	return 0;
}

/* The spool directory third-party applications share with the listener: $DMFSRNI_TPA_DIR, or
   dmfsrni-tpa under the system's temp directory. */
static void tpaDir(char *dir, size_t size)
{
	const char *env = getenv("DMFSRNI_TPA_DIR");
	if (env && *env)
		snprintf(dir, size, "%s", env);
	else
		snprintf(dir, size, "%s/dmfsrni-tpa", osTempDir());
	mkdir(dir, 0777);
}

/* A request file: any but "results" and hidden ones. */
static int isRequestFile(const char *dir, const char *name, const char *pattern)
{
	return name[0] != '.' && strcmp(name, "results") != 0;
}

/* Third-party applications drop one file per request in the spool directory, one field a
   line. Appends the results given (one a line) to its file "results", then waits up to the
   given seconds for requests: they come back as rows padded with "" to the longest, their
   files removed, and status TPARequestsArrived (2); with none, ListenTimedOut (1). */
JNIEXPORT jobjectArray JNICALL Java_com_nortenex_DMFSNI_NIListenTPARequest(JNIEnv *env, jclass c, jint seconds, jobjectArray results, jintArray status)
{
	char dir[PATH_MAX], path[PATH_MAX], **names, ***rows, *line = NULL;
	int n, i, j, *counts, longest = 0, tries = seconds > 0 ? seconds * 10 : 0;
	size_t cap = 0;
	ssize_t len;
	FILE *f;
	jobjectArray requests;
	tpaDir(dir, sizeof dir);
	if (results != NULL) {
		snprintf(path, sizeof path, "%s/results", dir);
		if ((f = fopen(path, "a")) != NULL) {
			for (i = 0; i < (*env)->GetArrayLength(env, results); i++) {
				jobjectArray row = (*env)->GetObjectArrayElement(env, results, i);
				for (j = 0; row != NULL && j < (*env)->GetArrayLength(env, row); j++) {
					jstring e = (*env)->GetObjectArrayElement(env, row, j);
					char *v;
					if (e == NULL)
						continue;
					v = str(env, e);
					fprintf(f, "%s\n", v);
					free(v);
				}
			}
			fclose(f);
		}
	}
	while ((n = listDir(dir, isRequestFile, NULL, &names)) == 0 && tries-- > 0) {
		free(names);
		usleep(100000);
	}
	if (n == 0) {
		free(names);
		setInt(env, status, 1);
		return NULL;
	}
	rows = malloc(n * sizeof(char **));
	counts = calloc(n, sizeof(int));
	for (i = 0; i < n; i++) {
		int size = 8;
		rows[i] = malloc(size * sizeof(char *));
		snprintf(path, sizeof path, "%s/%s", dir, names[i]);
		if ((f = fopen(path, "r")) != NULL) {
			while ((len = getline(&line, &cap, f)) >= 0) {
				while (len > 0 && (line[len - 1] == '\n' || line[len - 1] == '\r'))
					line[--len] = 0;
				if (counts[i] == size)
					rows[i] = realloc(rows[i], (size *= 2) * sizeof(char *));
				rows[i][counts[i]++] = strdup(line);
			}
			fclose(f);
		}
		remove(path);
		if (counts[i] > longest)
			longest = counts[i];
	}
	requests = (*env)->NewObjectArray(env, n, (*env)->FindClass(env, "[Ljava/lang/String;"), NULL);
	for (i = 0; i < n; i++) {
		rows[i] = realloc(rows[i], (longest > 0 ? longest : 1) * sizeof(char *));
		for (j = counts[i]; j < longest; j++)
			rows[i][j] = strdup("");
		(*env)->SetObjectArrayElement(env, requests, i, strings(env, rows[i], longest));
		for (j = 0; j < longest; j++)
			free(rows[i][j]);
		free(rows[i]);
		free(names[i]);
	}
	free(line);
	free(rows);
	free(counts);
	free(names);
	setInt(env, status, 2);
	return requests;
}
