<p>欢迎，${NAME}！</p>
